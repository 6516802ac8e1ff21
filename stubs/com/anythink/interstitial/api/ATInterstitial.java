// Stand-in for the AnyThink SDK: an ad network with fill, no network. Not the real SDK.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;

public class ATInterstitial {
    private ATInterstitialListener mListener;
    private boolean mReady;

    public ATInterstitial(Context context, String placementId) {
    }

    public void setAdListener(ATInterstitialListener listener) {
        mListener = listener;
    }

    /** Fills on the main thread. */
    public void load() {
        // Always fills; the real SDK can fail to load.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                mReady = true;
                mListener.onInterstitialAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return mReady;
    }

    /** Plays the ad through at once; it is used up. */
    public void show(Activity activity) {
        mReady = false;
        ATAdInfo info = new ATAdInfo();
        mListener.onInterstitialAdShow(info);
        mListener.onInterstitialAdClose(info);
    }
}
