package s2;

import android.content.Context;

/**
 * Fills a registry with what the configurator of a group gives.
 */
public interface a_2 {
    void onRegister(Context context, String group, b_2 registry);
}
