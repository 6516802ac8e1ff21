package server;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public class LocalServerBuilder {
    private final Context mContext;
    private int mPort;
    private int mTimeout;
    private LocalServer.LocalServerCallback mCallback;

    private LocalServerBuilder(Context context) {
        mContext = context;
    }

    public static LocalServerBuilder with(Context context) {
        return new LocalServerBuilder(context);
    }

    public LocalServerBuilder port(int port) {
        mPort = port;
        return this;
    }

    public LocalServerBuilder timeout(int timeout, TimeUnit unit) {
        // The timeout is cast to int milliseconds, so 10 seconds becomes 10000. A value above
        // Integer.MAX_VALUE ms wraps.
        mTimeout = (int) unit.toMillis(timeout);
        return this;
    }

    public LocalServerBuilder callback(LocalServer.LocalServerCallback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * Fields that were never set are passed as 0 or null.
     */
    public LocalServer build() {
        return new LocalServer(mContext, mPort, mTimeout, mCallback);
    }
}
