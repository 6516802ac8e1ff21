package k2;

import android.content.Context;

/**
 * A configurator: fills the config of a server.
 */
public interface c {
    void a(Context context, a_2 config);
}
