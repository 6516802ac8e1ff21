package server;

import android.content.Context;

import com.yanzhenjie.andserver.AndServer;
import com.yanzhenjie.andserver.Server;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

/**
 * The app's web server on 127.0.0.1: AndServer, with the sites that ConfigRegister registers.
 */
public class LocalServer {

    public interface LocalServerCallback {
        void onReady();

        void onError(Exception ex);
    }

    private final Server mServer;

    /**
     * This constructor is only reached through LocalServerBuilder. The timeout is in milliseconds.
     */
    LocalServer(Context context, int port, int timeout, final LocalServerCallback callback) {
        // The server binds to loopback only, so the pages are reachable from this device and not
        // from the network.
        mServer = AndServer.webServer(context)
                .inetAddress(InetAddress.getLoopbackAddress())
                .port(port)
                .timeout(timeout, TimeUnit.MILLISECONDS)
                .listener(new Server.ServerListener() {
                    @Override
                    public void onStarted() {
                        callback.onReady();
                    }

                    @Override
                    public void onStopped() {
                    }

                    @Override
                    public void onException(Exception e) {
                        callback.onError(e);
                    }
                }).build();
    }

    public boolean isRunning() {
        return mServer.isRunning();
    }

    /**
     * Listens in the background, then calls the callback's onReady, or onError when it can't
     * listen, on the main thread.
     */
    public void start() {
        // This returns before the server is listening. A taken port is not thrown here; it arrives
        // later through onError.
        mServer.startup();
    }

    public void stop() {
        mServer.shutdown();
    }
}
