package common;

import android.content.Context;
import android.content.SharedPreferences;

public class AppTimeUtils {
    private static final String PREFS = "app_time";
    private static final String KEY_START_TIME = "start_time_seconds";

    /**
     * Returns the stored start time in whole seconds. The first call stores the current time.
     */
    public static long getStartTimeSeconds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long startTime = prefs.getLong(KEY_START_TIME, -1);
        // -1 marks "not stored yet". After the first call the value is kept, so the banner
        // interval counts from that first call.
        if (startTime < 0) {
            startTime = System.currentTimeMillis() / 1000L;
            prefs.edit().putLong(KEY_START_TIME, startTime).apply();
        }
        return startTime;
    }
}
