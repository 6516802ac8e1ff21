package com.pritevia.gwordescape1a.andserver.processor.generator;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import k2.c;

import s2.a_2;
import s2.b_2;

/**
 * <p>
 *      配置注册器，由APT生成
 * </p>
 */
public final class ConfigRegister implements a_2 {

    private Map<String, c> mMap = new HashMap<>();

    public ConfigRegister() {
        mMap.put("default", new f2.c());
    }

    @Override
    public void onRegister(Context context, String group, b_2 registry) {
        // Groups without their own entry fall back to the "default" configurator. If that is also
        // absent, nothing is registered.
        c configurator = mMap.get(group);
        if (configurator == null) {
            configurator = mMap.get("default");
        }

        if (configurator != null) {
            // The configurator fills this config first, so the interceptors and b() value are read
            // from it only afterwards.
            k2.a_2 config = k2.a_2.d();
            configurator.a(context, config);

            List<n2.c> interceptors = config.c();
            // A null or empty interceptor list is skipped, but b() is still registered.
            if (interceptors != null && !interceptors.isEmpty()) {
                for (n2.c interceptor : interceptors) {
                    registry.b(interceptor);
                }
            }
            registry.a(config.b());
        }
    }
}
