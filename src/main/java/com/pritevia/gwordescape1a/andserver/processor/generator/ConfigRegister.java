package com.pritevia.gwordescape1a.andserver.processor.generator;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.yanzhenjie.andserver.framework.config.Delegate;
import com.yanzhenjie.andserver.framework.config.WebConfig;
import com.yanzhenjie.andserver.framework.website.Website;
import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

import server.AppConfig;

/**
 * <p>
 *      配置注册器，由APT生成
 * </p>
 */
public final class ConfigRegister implements OnRegister {

    private Map<String, WebConfig> mMap = new HashMap<>();

    public ConfigRegister() {
        mMap.put("default", new AppConfig());
    }

    @Override
    public void onRegister(Context context, String group, Register registry) {
        // Groups without their own entry fall back to the "default" configurator. If that is also
        // absent, nothing is registered.
        WebConfig configurator = mMap.get(group);
        if (configurator == null) {
            configurator = mMap.get("default");
        }

        if (configurator != null) {
            // The configurator fills this config first, so the websites and multipart value are
            // read from it only afterwards.
            Delegate config = Delegate.newInstance();
            configurator.onConfig(context, config);

            List<Website> websites = config.getWebsites();
            // A null or empty website list is skipped, but the multipart value is still registered.
            if (websites != null && !websites.isEmpty()) {
                for (Website website : websites) {
                    registry.addAdapter(website);
                }
            }
            registry.setMultipart(config.getMultipart());
        }
    }
}
