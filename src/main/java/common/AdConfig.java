package common;

/**
 * The app's settings. Not final, so that a test may change one and put it back.
 */
public class AdConfig {
    // Shows the loading dialog for 1500 ms before an AdMob ad.
    public static boolean showLoadingBeforeAd = true;
    // When true, no ad is loaded or shown and the banner is hidden.
    public static boolean adsRemoved = false;
    // One interstitial every this many "over" alerts.
    public static int jsTriggerLimit = 3;
    // Serve the page from the app's own local HTTP server instead of file:///android_asset.
    // WebviewActivity sets it to false when the server can't start.
    public static boolean useLocalServer = true;
    public static int localServerPort = 18080;
    /**
     * When true, the activity asks for SCREEN_ORIENTATION_LANDSCAPE.
     */
    public static boolean forceLandscape = false;

    // AnyThink placements
    public static String interstitialPlacementId = "b1interstitial";
    public static String rewardPlacementId = "b1reward";

    // AdMob ad units (Google's sample units)
    public static String admobInterstitialId = "ca-app-pub-3940256099942544/1033173712";
    public static String admobRewardedId = "ca-app-pub-3940256099942544/5224354917";

    // Seconds after the stored start time before the banner is shown.
    public static int bannerIntervalSeconds = 60;
}
