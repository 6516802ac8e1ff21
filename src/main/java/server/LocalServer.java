package server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pritevia.gwordescape1a.andserver.processor.generator.ConfigRegister;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import fi.iki.elonen.NanoHTTPD;
import s2.b_2;

/**
 * Serves the sites that the registers add over HTTP on 127.0.0.1.
 */
public class LocalServer extends NanoHTTPD implements b_2 {

    public interface LocalServerCallback {
        void onReady();

        void onError(Exception ex);
    }

    private final List<n2.c> mWebsites = new ArrayList<>();
    private final int mTimeout;
    private final LocalServerCallback mCallback;
    private String mIndexPage;

    LocalServer(Context context, int port, int timeout, LocalServerCallback callback) {
        super("127.0.0.1", port);
        mTimeout = timeout;
        mCallback = callback;
        new ConfigRegister().onRegister(context, "default", this);
    }

    @Override
    public void b(n2.c website) {
        mWebsites.add(website);
    }

    @Override
    public void a(String indexPage) {
        mIndexPage = indexPage;
    }

    public boolean isRunning() {
        return isAlive();
    }

    /**
     * Listens, then calls the callback's onReady, or onError when it can't listen, on the main
     * thread.
     */
    @Override
    public void start() {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            start(mTimeout);
        } catch (final IOException e) {
            main.post(new Runnable() {
                public void run() {
                    mCallback.onError(e);
                }
            });
            return;
        }
        main.post(new Runnable() {
            public void run() {
                mCallback.onReady();
            }
        });
    }

    @Override
    public Response serve(IHTTPSession session) {
        String path = session.getUri();
        if ("/".equals(path)) {
            path = mIndexPage;
        }
        for (n2.c website : mWebsites) {
            InputStream in = website.a(path);
            if (in != null) {
                return newChunkedResponse(Response.Status.OK, getMimeTypeForFile(path), in);
            }
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
    }
}
