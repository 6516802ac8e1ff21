package com.melmerix.gamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.pritevia.gwordescape1a.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import common.AdConfig;
import server.LocalServerTest;
import widget.LoadingDialog;

/**
 * Drives WebviewActivity through JavaScript alerts. The ad SDK stubs fill at once.
 */
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {
    private int port;
    private boolean useLocalServer;
    private boolean adsRemoved;
    private boolean forceLandscape;
    private int bannerInterval;
    private boolean confirmed;

    /**
     * AdConfig fields are statics that outlive a test in the same JVM. Saving and restoring them
     * keeps one test's settings out of the next.
     */
    @Before
    public void saveSettings() {
        port = AdConfig.localServerPort;
        useLocalServer = AdConfig.useLocalServer;
        adsRemoved = AdConfig.adsRemoved;
        forceLandscape = AdConfig.forceLandscape;
        bannerInterval = AdConfig.bannerIntervalSeconds;
    }

    @After
    public void restoreSettings() {
        AdConfig.localServerPort = port;
        AdConfig.useLocalServer = useLocalServer;
        AdConfig.adsRemoved = adsRemoved;
        AdConfig.forceLandscape = forceLandscape;
        AdConfig.bannerIntervalSeconds = bannerInterval;
    }

    private WebviewActivity start() throws Exception {
        // Each activity gets a fresh free port, so a server left running by an earlier activity
        // doesn't block it.
        AdConfig.localServerPort = LocalServerTest.freePort();
        return started(Robolectric.buildActivity(WebviewActivity.class).setup().get());
    }

    private static WebviewActivity started(WebviewActivity activity) throws Exception {
        // Waits for the webView field, then one simulated second so posted work such as ad loads
        // can run.
        LocalServerTest.idleUntil(() -> activity.webView != null);
        idleFor(1000);
        return activity;
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Feeds an alert to the activity's chrome client. The return value says whether the activity
     * handled it. "confirmed" records whether the activity confirmed the JsResult.
     */
    private boolean alert(WebviewActivity activity, String message) {
        confirmed = false;
        JsResult result = new JsResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult r) {
                confirmed = true;
            }
        });
        return shadowOf(activity.webView).getWebChromeClient()
                .onJsAlert(activity.webView, "", message, result);
    }

    /**
     * Counts exact matches under WebviewActivity.TAG. Logs accumulate over the whole test,
     * including every activity started in it.
     */
    private static int logged(String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(WebviewActivity.TAG)) {
            if (item.msg.equals(message)) {
                count++;
            }
        }
        return count;
    }

    private static String lastUrl(WebviewActivity activity) {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    @Test
    public void startLoadsThePageFromTheLocalServerOrTheAsset() throws Exception {
        WebviewActivity activity = start();
        String url = lastUrl(activity);
        assertEquals("http://127.0.0.1:" + AdConfig.localServerPort + "/g.html", url);
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(LocalServerTest.read(activity.getAssets().open("g.html")),
                LocalServerTest.read(page.getInputStream()));
        // performClick returns true only when the view has a click listener.
        assertTrue(activity.findViewById(R.id.image_gift_button).performClick());

        AdConfig.useLocalServer = false;
        // No wait is needed here: with useLocalServer false, the file URL is loaded during setup.
        activity = Robolectric.buildActivity(WebviewActivity.class).setup().get();
        assertEquals("file:///android_asset/g.html", lastUrl(activity));

        // The first activity's server still holds the port, so this one falls back to the file.
        AdConfig.useLocalServer = true;
        activity = started(Robolectric.buildActivity(WebviewActivity.class).setup().get());
        assertEquals("file:///android_asset/g.html", lastUrl(activity));
    }

    @Test
    public void overShowsTheFirstInterstitialThenOneInEveryLimit() throws Exception {
        WebviewActivity activity = start();
        // With jsTriggerLimit at 3, the 1st "over" shows an interstitial, the 2nd and 3rd don't,
        // and the 4th shows the second one. The running counts are 1, 1, 1, 2.
        int[] expected = {1, 1, 1, 2};
        for (int shown : expected) {
            assertTrue(alert(activity, "over"));
            idleFor(1000);
            assertEquals(shown, logged("onInterstitialAdShow"));
        }
    }

    @Test
    public void rewardPlaysTheVideoElseTheAdmobAdBehindTheLoadingDialog() throws Exception {
        WebviewActivity activity = start();
        // No idle is needed: the stub reward video was loaded at start, and its show runs every
        // callback at once.
        alert(activity, "reward");
        assertEquals(1, logged("onReward"));

        alert(activity, "video");
        idleFor(1000);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        assertEquals(0, logged("Ad showed fullscreen content."));
        // The loading dialog holds the AdMob ad back for 1500 ms. onReward staying at 1 shows that
        // "video" went through AdMob, not AnyThink.
        idleFor(1500);
        assertFalse(loading.isShowing());
        assertEquals(1, logged("Ad showed fullscreen content."));
        assertEquals(1, logged("onReward"));
    }

    @Test
    public void shareStartsAChooserForTheText() throws Exception {
        WebviewActivity activity = start();
        alert(activity, "share");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.share_text) + activity.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void bannerShowsOnlyOnceTheIntervalHasPassed() throws Exception {
        // With 3600 seconds, the banner stays hidden for the whole test. With 0, it shows and
        // loads on start.
        AdConfig.bannerIntervalSeconds = 3600;
        WebviewActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.adView_bottom).getVisibility());

        AdConfig.bannerIntervalSeconds = 0;
        activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView_bottom).getVisibility());
        // Only the second activity logs this, so exactly one load is seen.
        assertEquals(1, logged("Ad Banner onAdLoaded success"));
    }

    @Test
    public void backOpensTheExitDialogAndNoClosesIt() throws Exception {
        WebviewActivity activity = start();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog && dialog.isShowing());
        // In portrait the exit dialog is as wide as the display. In landscape it is three quarters
        // of the width: an 800 px display gives 600.
        int displayWidth = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(displayWidth, dialog.getWindow().getAttributes().width);
        dialog.findViewById(R.id.exit_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // The qualifier applies only to activities built after it.
        RuntimeEnvironment.setQualifiers("+land");
        activity = start();
        activity.onBackPressed();
        displayWidth = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(displayWidth * 3 / 4, ShadowDialog.getLatestDialog().getWindow().getAttributes().width);
    }

    @Test
    public void onlyLocalLinksAreLoaded() throws Exception {
        WebviewActivity activity = start();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // All of these are local and load in the WebView. Any other URL is still overridden
        // (returns true) but not loaded, so the last URL stays local[2].
        String[] local = {"file:///android_asset/a.html", "http://localhost/a.html", "https://127.0.0.1:1/b.html"};
        for (String url : local) {
            assertTrue(client.shouldOverrideUrlLoading(activity.webView, url));
            assertEquals(url, lastUrl(activity));
        }
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://example.com/"));
        assertEquals(local[2], lastUrl(activity));
    }

    @Test
    public void giftAdaptersFindTheirItemViews() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        assertNotNull(new GiftBoxItemAdapter().onCreateViewHolder(parent, 0).mImageView);
        GiftListItemAdapter.GiftListItemViewHolder holder = new GiftListItemAdapter().onCreateViewHolder(parent, 0);
        assertNotNull(holder.mImageView);
        assertNotNull(holder.mTextTitle);
    }

    @Test
    public void adsRemovedLoadsAndShowsNoAdsAndForceLandscapeAsksForLandscape() throws Exception {
        AdConfig.adsRemoved = true;
        AdConfig.forceLandscape = true;
        AdConfig.bannerIntervalSeconds = 0;
        WebviewActivity activity = start();
        alert(activity, "over");
        alert(activity, "reward");
        idleFor(5000);
        // Message strings must match the activity's log calls exactly, including the trailing
        // "...".
        assertEquals(0, logged("loadInteractionAd") + logged("loadAdmobInterAd...") + logged("loadAdmobVideoAd..."));
        assertEquals(0, logged("showAdmobInterAd...") + logged("showAdmobVideoAd..."));
        assertEquals(View.GONE, activity.findViewById(R.id.adView_bottom).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void emptyAlertGoesToTheDefaultAndRankAndAppIdOnlyConfirm() throws Exception {
        WebviewActivity activity = start();
        // An empty message is not handled. False leaves it to the WebView's default alert, and the
        // JsResult stays unconfirmed.
        assertFalse(alert(activity, ""));
        assertFalse(confirmed);

        for (String message : new String[] {"rank", "appid:12345"}) {
            assertTrue(alert(activity, message));
            assertTrue(confirmed);
        }
        // Five simulated seconds give any delayed action time to run. rank and appid must start no
        // activity, open no dialog and show no ad.
        idleFor(5000);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, logged("showInteractionAd") + logged("showAdmobVideoAd..."));
    }
}
