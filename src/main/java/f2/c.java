package f2;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import k2.a_2;

/**
 * The app's default configurator: its assets, with g.html for "/".
 */
public class c implements k2.c {

    @Override
    public void a(Context context, a_2 config) {
        final AssetManager assets = context.getAssets();
        config.a(new n2.c() {
            @Override
            public InputStream a(String path) {
                try {
                    return assets.open(path.startsWith("/") ? path.substring(1) : path);
                } catch (IOException e) {
                    return null;
                }
            }
        });
        config.a("g.html");
    }
}
