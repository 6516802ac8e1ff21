package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalServerTest {
    private boolean ready;
    private Exception error;

    /**
     * Binds port 0 to get a free port, then releases it. Another process may take the port before
     * the caller binds it.
     */
    public static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    public static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole stream is read and then closed, so callers must not reuse it. The text is
        // decoded as UTF-8.
        in.transferTo(out);
        in.close();
        return out.toString(StandardCharsets.UTF_8.name());
    }

    /** Runs the main looper's tasks until done holds, as the server starts in the background. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 seconds. It returns silently on timeout, so callers
        // must assert the condition themselves.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // This sleeps on the real clock because the server thread posts its callbacks to the
            // main looper from outside it.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private LocalServer startServer(Context context, int port) throws InterruptedException {
        LocalServer server = LocalServerBuilder.with(context).port(port).timeout(10, TimeUnit.SECONDS)
                .callback(new LocalServer.LocalServerCallback() {
                    @Override
                    public void onReady() {
                        ready = true;
                    }

                    @Override
                    public void onError(Exception ex) {
                        error = ex;
                    }
                }).build();
        server.start();
        // Returns when onReady or onError has arrived, whichever comes first.
        idleUntil(() -> ready || error != null);
        return server;
    }

    @Test
    public void servesAssetsIndexAnd404AndReportsATakenPort() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int port = freePort();
        LocalServer server = startServer(context, port);
        try {
            assertTrue(ready && server.isRunning());
            String asset = read(context.getAssets().open("g.html"));
            String base = "http://127.0.0.1:" + port;

            HttpURLConnection page = (HttpURLConnection) new URL(base + "/g.html").openConnection();
            assertEquals(200, page.getResponseCode());
            // The content type must match exactly, with no charset parameter.
            assertEquals("text/html", page.getContentType());
            assertEquals(asset, read(page.getInputStream()));

            HttpURLConnection index = (HttpURLConnection) new URL(base + "/").openConnection();
            // "/" serves the index file.
            assertEquals(asset, read(index.getInputStream()));

            HttpURLConnection missing = (HttpURLConnection) new URL(base + "/missing.html").openConnection();
            assertEquals(404, missing.getResponseCode());

            // Resetting "ready" lets the second server's result be seen on its own. The first
            // server still holds the port, so the second must report onError and not run.
            ready = false;
            LocalServer second = startServer(context, port);
            assertTrue(error != null && !ready && !second.isRunning());
        } finally {
            server.stop();
        }
    }
}
