package com.melmerix.gamebox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.pritevia.gwordescape1a.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServerTest;

/**
 * The app's start in Robolectric, its host here: launches the manifest's launcher activity, lets the
 * local server come up and the page load, and prints what was loaded. Asserts nothing.
 * Run: mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The activity comes from the manifest's launcher intent, so this test follows whatever
        // activity is declared as the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        // Polls for up to about 5 seconds (500 × 10 ms) until the WebView has a client. It does
        // not fail on timeout.
        LocalServerTest.idleUntil(() -> shadowOf(webView).getWebViewClient() != null);
        // One more simulated second lets posted work run before the loaded URL is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        String url = shadowOf(webView).getLastLoadedUrl();
        System.out.println("Launched " + launcher.getName() + "; the WebView loaded " + url);
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        int status = page.getResponseCode();
        // The pattern is matched line by line; a title split across lines is reported as "(none)".
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(LocalServerTest.read(page.getInputStream()));
        System.out.println("HTTP " + status + ", title: " + (title.find() ? title.group(1) : "(none)"));
    }
}
