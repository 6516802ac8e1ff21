package server;

import android.content.Context;
import android.content.res.AssetManager;

import com.yanzhenjie.andserver.framework.body.StreamBody;
import com.yanzhenjie.andserver.framework.config.WebConfig;
import com.yanzhenjie.andserver.framework.website.BasicWebsite;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.http.ResponseBody;
import com.yanzhenjie.andserver.util.MediaType;

import java.io.IOException;

/**
 * The app's web config: its assets, with g.html for "/".
 */
public class AppConfig implements WebConfig {

    @Override
    public void onConfig(Context context, Delegate delegate) {
        final AssetManager assets = context.getAssets();
        delegate.addWebsite(new BasicWebsite("g.html") {
            // A path that is empty after trimming serves the index file. For example, "/" serves
            // g.html.
            private String assetName(HttpRequest request) {
                String path = trimSlash(request.getPath());
                return path.isEmpty() ? getIndexFileName() : path;
            }

            @Override
            public boolean intercept(HttpRequest request) {
                // Opening and closing the asset is the existence check. A missing asset returns
                // false, so the site declines the request and the client gets 404.
                try {
                    assets.open(assetName(request)).close();
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }

            @Override
            public ResponseBody getBody(HttpRequest request, HttpResponse response) throws IOException {
                String name = assetName(request);
                // The asset is opened a second time here, and the stream goes to the response
                // body.
                return new StreamBody(assets.open(name), MediaType.getFileMediaType(name));
            }
        });
    }
}
