package com.melmerix.gamebox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.pritevia.gwordescape1a.R;

import common.AdConfig;
import common.AppTimeUtils;

import widget.LoadingDialog;

import server.LocalServer;
import server.LocalServerBuilder;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements View.OnClickListener so that views in the layout, such as the gift button, can send
 * their clicks to onClick.
 */
public class WebviewActivity extends Activity implements View.OnClickListener {
    public static String TAG = "WebviewActivity";
    /**
     * Read only by refreshTask, which calls onRefreshTick only when both this field and rootLayout
     * are non-null.
     */
    private static WindowManager windowManager;
    private static RelativeLayout rootLayout;
    private LoadingDialog loadingDialog = null;
    private Context context = null;
    protected WebView webView;
    /**
     * Counts "over" alerts between interstitials; onCreate seeds it and onJsAlert increments and
     * resets it.
     */
    private long jsTriggerCount = 1;
    private long lastInteractionTime = 0;
    private LocalServer localServer = null;

    private ATRewardVideoAd rewardVideoAd = null;
    private ATInterstitial interstitialAd = null;
    private InterstitialAd admobInterstitial = null;

    private AdView bannerAd = null;
    private RewardedAd rewardedAd;
    private long lastRewardTime = 0;
    private long lastAdCloseTime = 0;

    /**
     * Bound to the main looper in onCreate; showInteractionAd, the banner retry and refreshTask
     * post their delayed work through it.
     */
    private Handler handler = null;

    /**
     * Protected so a subclass can change file access; any Throwable from these setters is caught
     * and printed so the rest of initWebView still runs.
     */
    protected void configureFileAccess(WebSettings webSettings) {
        try {
            webSettings.setAllowContentAccess(true);
            webSettings.setAllowFileAccessFromFileURLs(true);
            webSettings.setAllowUniversalAccessFromFileURLs(true);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * The share text is share_text joined directly to the package name with no separator, so the
     * resource must end with whatever should come before the package name. A failure such as a
     * missing chooser target is caught and only printed.
     */
    public void shareApp() {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            share.putExtra(Intent.EXTRA_TEXT, String.format("%s%s", getString(R.string.share_text), context.getPackageName()));
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(share, "Share to"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * After a 1000 ms delay, shows the anythink interstitial if it is ready. Otherwise it reloads
     * that ad and falls back to the Google interstitial with no further delay. interstitialAd must
     * be non-null, which loadAds ensures whenever ads are not removed.
     */
    public void showInteractionAd() {
        handler.postDelayed(new Runnable() {
            public void run() {
                if(interstitialAd.isAdReady()) {
                    Log.e(TAG, "showInteractionAd");
                    interstitialAd.show(WebviewActivity.this);
                }else{
                    loadInterstitialAd();
                    showAdmobInterstitial(context, 0);
                }
            }
        }, 1000);
    }

    /**
     * Returns true only when the anythink rewarded video was ready and shown. Otherwise it
     * schedules the Google rewarded ad after 1000 ms, reloads the anythink ad and returns false,
     * even though the fallback may still show an ad.
     */
    public boolean showRewardVideoAd() {
        if(rewardVideoAd.isAdReady()) {
            rewardVideoAd.show(WebviewActivity.this);
            return true;
        }
        showAdmobRewardedAd(1000);
        rewardVideoAd.load();

        return false;
    }

    /**
     * With no cached Google interstitial, this only starts a load and returns, so the request is
     * dropped, not queued. Otherwise it waits delay ms, optionally shows the loading dialog for
     * 1500 ms, then shows the ad. For example, the fallback from showInteractionAd waits 1000 + 0
     * + 1500 = 2500 ms in total when showLoadingBeforeAd is true.
     */
    public void showAdmobInterstitial(Context context, int delay){
        Log.e(TAG, "showAdmobInterAd...");
        if(admobInterstitial == null){
            Log.e(TAG, "showAdmobInterAd failed!");
            loadAdmobInterstitial();
            return;
        }
        // The callbacks clear admobInterstitial once the ad is dismissed or fails to show, so a
        // used ad object is not shown again; the reload in the finally block below supplies the
        // next one.
        admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
                Log.d(TAG, "Ad was clicked.");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                // Set the ad reference to null so you don't show the ad a second time.
                Log.d(TAG, "Ad dismissed fullscreen content.");
                admobInterstitial = null;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                Log.e(TAG, "Ad failed to show fullscreen content.");
                admobInterstitial = null;
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                Log.d(TAG, "Ad recorded an impression.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d(TAG, "Ad showed fullscreen content.");
            }
        });
        // The delay runs on the main looper, so the dialog and the ad are shown from the UI
        // thread.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                if(AdConfig.showLoadingBeforeAd) {
                    loadingDialog.show();
                    new Handler(WebviewActivity.this.context.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            loadingDialog.dismiss();
                            try {
                                // Checked again because a failed load during the wait sets the
                                // field back to null.
                                if (admobInterstitial != null) {
                                    admobInterstitial.show(WebviewActivity.this);
                                } else {
                                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                                }
                            } finally {
                                // Always preload for next time
                                loadAdmobInterstitial();
                            }
                        }
                    }, 1500);
                }else{
                    try {
                        if (admobInterstitial != null) {
                            admobInterstitial.show(WebviewActivity.this);
                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                        }
                    } finally {
                        // Always preload for next time
                        loadAdmobInterstitial();
                    }
                }
            }
        }, delay);
    }

    /**
     * With no cached Google rewarded ad, this starts a load and shows a Google interstitial after
     * 500 ms instead. That interstitial is itself skipped if none is cached. Otherwise it follows
     * the same delayed, optionally dialog-fronted show flow as showAdmobInterstitial.
     */
    public void showAdmobRewardedAd(int delay){
        Log.e(TAG, "showAdmobVideoAd...");
        if(rewardedAd == null){
            Log.e(TAG, "showAdmobVideoAd failed!");
            loadAdmobRewardedAd();
            // Fall back to an interstitial when no rewarded ad is ready
            showAdmobInterstitial(this, 500);
            return;
        }
        // As with the interstitial, dismissal or a show failure clears rewardedAd so the same
        // object is not shown twice.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
                Log.d(TAG, "Ad was clicked.");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                // Set the ad reference to null so you don't show the ad a second time.
                Log.d(TAG, "Ad dismissed fullscreen content.");
                rewardedAd = null;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                Log.e(TAG, "Ad failed to show fullscreen content.");
                rewardedAd = null;
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                Log.d(TAG, "Ad recorded an impression.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d(TAG, "Ad showed fullscreen content.");
            }
        });

        new Handler(getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                if(AdConfig.showLoadingBeforeAd) {
                    loadingDialog.show();
                    new Handler(context.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            loadingDialog.dismiss();
                            try {
                                // Checked again after the 1500 ms dialog wait, since a failed load
                                // in between leaves the field null.
                                if (rewardedAd != null) {
                                    rewardedAd.show(WebviewActivity.this, new OnUserEarnedRewardListener() {
                                        @Override
                                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                        }
                                    });
                                } else {
                                    Log.d(TAG, "The rewarded ad wasn't ready yet.");
                                }
                            } finally {
                                // A reload starts after every show attempt, whether the ad was
                                // shown or was not ready.
                                loadAdmobRewardedAd();
                            }
                        }
                    }, 1500);
                }
                else{
                    try {
                        if (rewardedAd != null) {
                            rewardedAd.show(WebviewActivity.this, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                }
                            });
                        } else {
                            Log.d(TAG, "The rewarded ad wasn't ready yet.");
                        }
                    } finally {
                        loadAdmobRewardedAd();
                    }
                }
            }
        }, delay);
    }
    /**
     * super is not called, so Back never closes the activity directly; it only opens ExitDialog.
     * Confirming calls System.exit(0), which ends the whole process rather than just this
     * activity.
     */
    @Override
    public void onBackPressed() {

        Dialog dialog = new ExitDialog(this, R.style.new_dialog, new ExitDialog.ExitDialogCallback() {
            @Override
            public void onConfirm(Dialog dialog, boolean yes) {
                dialog.dismiss();
                if(yes){
                    System.exit(0);
                }
            }
        });
        dialog.show();

        // The dialog spans the full display width in portrait and three quarters of it in
        // landscape, for example 1920 px wide gives 1440 px. The attributes are changed only after
        // dialog.show().
        WindowManager m = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            p.width = (d.getWidth() * 3) / 4;
        }

        dialog.getWindow().setAttributes(p);
    }
    @Override
    public void onClick(View v) {
        // Only the gift button is handled. showGiftPanel does nothing in this class; it is
        // protected so a subclass can supply the panel.
        switch (v.getId()) {
            case R.id.image_gift_button:
                showGiftPanel(false);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: context and handler come first because later callbacks and delayed posts
        // use them. setContentView must come before startLocalServer, setupWebView and
        // loadBannerAd, which all look up views.
        super.onCreate(savedInstanceState);

        context = this;

        // Initialize AdMob as early as possible
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Ensure Handler exists early and is tied to Looper
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setIcon(R.drawable.ad_loading);
        loadingDialog.setMessage("Showing Ad...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        setContentView(R.layout.activity_webview);

        // When the server is used, setupWebView below does nothing, and the page is loaded from
        // the server's onReady callback instead.
        if (AdConfig.useLocalServer) {
            startLocalServer();
        }

        // Seeded one below the limit so the very first "over" already shows an ad. With
        // jsTriggerLimit 3 the count starts at 2, the first "over" raises it to 3 and shows an ad,
        // and the reset to 0 means the 4th, 7th and later "over" alerts show the next ones.
        jsTriggerCount = AdConfig.jsTriggerLimit - 1;
        setupWebView();
        if (AdConfig.forceLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        //TODO testID for testing
        List<String> testDeviceIds = Arrays.asList("20B6CA3AB246F64B07FF843E27F13D89");
        // The request configuration is set before loadBannerAd builds the first ad request.
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // Called even when ads are removed, because loadBannerAd hides the banner view itself in
        // that case.
        loadBannerAd();

        //Load other ads if "Remove Ads" is disabled
        if(!AdConfig.adsRemoved) {
            // Loads the anythink interstitial and rewarded objects; showInteractionAd and
            // showRewardVideoAd assume these fields are non-null.
            loadAds();

            loadAdmobInterstitial();
            loadAdmobRewardedAd();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the server's port when the activity is destroyed.
        if (localServer != null) {
            localServer.stop();
        }
        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called from the anythink rewarded-video close callback before the ad is reloaded; here it
     * only logs.
     */
    public void onRewardVideoClose(){
        Log.e(TAG, "onATRewardVideoClose");
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    public void loadAds(){
        loadInterstitialAd();
        loadRewardVideoAd();
    }

    /**
     * The server listens on AdConfig.localServerPort with a 10 second timeout. It is started only
     * if it is not already running, and it reports back through onReady or onError.
     */
    protected void startLocalServer(){
        localServer = LocalServerBuilder
                .with(this)
                .port(AdConfig.localServerPort)
                .timeout(10, TimeUnit.SECONDS)
                .callback(new LocalServer.LocalServerCallback() {
                    @Override
                    public void onReady() {
                        // Loads the page through the server, using the activity as context, unlike
                        // the application context that setupWebView passes.
                        initWebView(context);
                    }
                    @Override
                    public void onError(Exception ex) {
                        // Without the server, e.g. when its port is taken, the page is loaded as
                        // a file instead.
                        AdConfig.useLocalServer = false;
                        // Because useLocalServer has just been cleared, setupWebView now passes
                        // its check and loads the asset file. The flag is static, so later
                        // activities skip the server as well.
                        setupWebView();
                    }
                }).build();
        if (!localServer.isRunning()) {
            localServer.start();
        }
    }

    /**
     * Loads the page at once only when the local server is off; otherwise the server's onReady
     * callback loads it.
     */
    protected void setupWebView(){
        if(!AdConfig.useLocalServer) {
            initWebView(getApplicationContext());
        }
    }

    /**
     * Sets up the WebView and loads g.html. JavaScript must be on for the alert-based messages
     * onJsAlert depends on. Wide viewport with overview mode fits the page to the screen width.
     * LOAD_NO_CACHE makes each load fetch the page again rather than reuse cached copies.
     */
    private void initWebView(final Context context){
        webView = findViewById(R.id.webview);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setAllowFileAccess(true);
        configureFileAccess(webSettings);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setVerticalScrollbarOverlay(true);  // 滚动条veiw
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);  // 滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shows a centred "Loading..." toast each time a page starts loading.
                final Toast toast = Toast.makeText(WebviewActivity.this.context,"Loading...",Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // Always returns true, so the WebView never navigates on its own. Local URLs are
            // loaded again explicitly, and any other URL, such as an https page on another host,
            // is dropped with no browser opened.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(isLocalUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                if(!TextUtils.isEmpty(message)) {
                    Log.i(TAG, "message:" + message);
                    result.confirm();
                    if (message.contains("over") || message.contains("over_cn")) {
                        // Because of the short-circuit, the counter only moves while ads are
                        // enabled. The pre-increment value is compared with the limit.
                        if (!AdConfig.adsRemoved && incrementJsTriggerCount() >= AdConfig.jsTriggerLimit) {
                            showInteractionAd();
                            // Reset to zero so the next interstitial comes after another
                            // jsTriggerLimit "over" messages.
                            setJsTriggerCount(0);
                        }
                        return true;
                    } else if (message.contains("reward") || message.contains("video")) {
                        if(!AdConfig.adsRemoved){
                            // The boolean result is ignored; when the anythink video is not ready,
                            // the Google fallback is already scheduled inside showRewardVideoAd.
                            showRewardVideoAd();
                        }
                        return true;
                    } else if (message.contains("rank")) {
                        return true;
                    } else if(message.contains("more")) {
                        showGiftPanel(false);
                        return true;
                    }else if(message.contains("appid:")){
                        String appId = message.replace("appid:", "");
                        if(!TextUtils.isEmpty(appId)){
                        }
                        return true;
                    }else if(message.contains("share")){
                        shareApp();
                    }
                    // Non-empty messages that match no keyword are also swallowed, so they never
                    // reach the default alert dialog.
                    return true;
                }
                // Only an empty or null message gets the default alert handling.
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // A second "Loading..." toast at progress 0, here using the context passed into
                // initWebView.
                if(newProgress == 0) {
                    Toast.makeText(context,"Loading...",Toast.LENGTH_SHORT).show();
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        // The server URL is built from the same port the server was started on and loaded after
        // 1000 ms; the asset copy of g.html is loaded at once.
        if(AdConfig.useLocalServer) {
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    webView.loadUrl("http://127.0.0.1:" + AdConfig.localServerPort + "/g.html");
                }
            }, 1000);
        }else {
            webView.loadUrl("file:///android_asset/g.html");
        }
    }

    private static boolean isLocalUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("file".equalsIgnoreCase(scheme)) {
            return true;
        }
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            String host = uri.getHost();
            return "localhost".equalsIgnoreCase(host) || "127.0.0.1".equals(host);
        }
        return false;
    }

    /**
     * Pre-increment, so the caller compares the updated count against the limit.
     */
    private long incrementJsTriggerCount() {
        return ++jsTriggerCount;
    }

    private long setJsTriggerCount(long count) {
        jsTriggerCount = count;
        return count;
    }

    /**
     * The anim flag is not read in this class; a subclass that overrides this decides how the
     * panel appears.
     */
    protected void showGiftPanel(boolean anim) {
    }

    /**
     * Hook run by refreshTask on each tick while the window fields are set; empty here.
     */
    private void onRefreshTick() {
    }

    // Ads scheduling helpers
    public boolean isAdIntervalElapsed(int intervalSeconds){
        // The difference is measured in whole seconds from the value
        // AppTimeUtils.getStartTimeSeconds returns. For example, a stored time of 1000, a current
        // time of 1090 and an interval of 120 give 90, so this returns false. A clock set
        // backwards gives a negative difference and also returns false.
        long currentTimeSeconds = System.currentTimeMillis() / 1000L;
        long lastDisplayTimeSeconds = AppTimeUtils.getStartTimeSeconds(context);
        long elapsedSeconds = currentTimeSeconds - lastDisplayTimeSeconds;

        return elapsedSeconds >= intervalSeconds;
    }

    /**
     * Each call replaces interstitialAd with a new object and starts loading. A load failure is
     * only logged; the next not-ready call to showInteractionAd triggers another load.
     */
    public void loadInterstitialAd() {
        Log.e(TAG, "loadInteractionAd");

        interstitialAd = new ATInterstitial(this, AdConfig.interstitialPlacementId);
        interstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                Log.e(TAG, "onInterstitialAdClicked");
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                Log.e(TAG, "onInterstitialAdShow");
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                // Reloading on close keeps a fresh interstitial loading for the next "over"
                // trigger.
                loadInterstitialAd();
                Log.e(TAG, "onInterstitialAdClose");
            }

            @Override
            public void onInterstitialAdLoadFail(com.anythink.core.api.AdError adError) {
                Log.e(TAG, "onInterstitialAdLoadFail:" + adError.printStackTrace());
            }

            @Override
            public void onInterstitialAdLoaded() {
                Log.e(TAG, "onInterstitialAdLoaded");
            }

            @Override
            public void onInterstitialAdVideoError(com.anythink.core.api.AdError adError) {
                Log.e(TAG, "onInterstitialAdVideoError");
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                Log.e(TAG, "onInterstitialAdVideoStart");
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                Log.e(TAG, "onInterstitialAdVideoEnd");
            }
        });
        interstitialAd.load();
    }

    /**
     * Like loadInterstitialAd, each call replaces the field with a new object, and failures are
     * not retried here.
     */
    public void loadRewardVideoAd() {
        rewardVideoAd = new ATRewardVideoAd(this, AdConfig.rewardPlacementId);
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e(TAG, "onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdFailed(com.anythink.core.api.AdError adError) {
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                Log.e(TAG, "onRewardedVideoAdPlayStart");
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                Log.e(TAG, "onRewardedVideoAdPlayEnd");
            }

            @Override
            public void onRewardedVideoAdPlayFailed(com.anythink.core.api.AdError adError, ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                Log.e(TAG, "onRewardedVideoAdClosed");
                onRewardVideoClose();
                // Runs the onRewardVideoClose hook first, then replaces the finished ad with a
                // newly loaded one.
                loadRewardVideoAd();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                Log.e(TAG, "onRewardedVideoAdPlayClicked");
            }

            @Override
            public void onReward(ATAdInfo entity) {
                Log.e(TAG, "onReward");
            }
        });
        rewardVideoAd.load();
    }

    //Admob
    public void loadAdmobInterstitial() {
        // Loads asynchronously: success stores the ad in admobInterstitial and failure clears it.
        // There is no retry here; the next show attempt triggers another load.
        Log.e(TAG, "loadAdmobInterAd...");

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, AdConfig.admobInterstitialId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        admobInterstitial = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.e(TAG, "loadAdmobInterAd error:" + loadAdError.toString());
                        admobInterstitial = null;
                    }
                });
    }

    private void loadAdmobRewardedAd() {
        Log.e(TAG, "loadAdmobVideoAd...");
        AdRequest adRequest = new AdRequest.Builder().build();

        // Same pattern as the interstitial: the callback fills or clears rewardedAd, and
        // showAdmobRewardedAd checks it before use.
        RewardedAd.load(this, AdConfig.admobRewardedId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error.
                Log.e(TAG, "loadAdmobVideoAd error:" + loadAdError.toString());
                rewardedAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                rewardedAd = ad;
                Log.d(TAG, "Ad was loaded.");
            }
        });
    }

    // Banner loading
    private static int bannerRetryCount = 0;
    /**
     * On load failure, a retry is posted after 2000 ms only while bannerRetryCount is below 2
     * before the increment. Counts 0 and 1 retry, and the third failure leaves the count at 3 with
     * no retry. Only a successful load resets it to 0. The count is static, so once retries run
     * out, later instances get none until a banner loads.
     */
    private void loadBannerAd() {
        bannerAd = findViewById(R.id.adView_bottom);

        if (AdConfig.adsRemoved) {
            bannerAd.setVisibility(View.GONE);
            return;
        }

        // The banner stays hidden until the configured interval has passed; each retry checks the
        // interval again.
        if(!isAdIntervalElapsed(AdConfig.bannerIntervalSeconds)) {
            bannerAd.setVisibility(View.GONE);
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadError) {
                super.onAdFailedToLoad(loadError);
                Log.e(TAG, "loadBannerAd count: " + bannerRetryCount + " error:" + loadError.toString());
                if(bannerRetryCount++ < 2){
                    // Retries are only posted when the handler exists; it is created in onCreate
                    // before this method runs.
                    if(handler != null) {
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                loadBannerAd();
                            }
                        }, 2000);
                    }
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e(TAG, "Ad Banner onAdLoaded success");
                bannerRetryCount = 0;
            }
        });
        // The banner view's own listener above handles the result of this request.
        bannerAd.loadAd(adRequest);
    }

    // Periodic refresh task
    private final int refreshInterval = 15000;
    /**
     * Reposts itself every refreshInterval ms (15000) while the handler exists. If onRefreshTick
     * throws, the catch block skips the postDelayed call, and the cycle stops until the task is
     * posted again.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (handler != null) {
                    if (windowManager != null && rootLayout != null) {
                        onRefreshTick();
                    }
                    handler.postDelayed(refreshTask, refreshInterval);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
