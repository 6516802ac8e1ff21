// Stand-in for Google Mobile Ads: an ad network with fill, no network. Not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The banner view. */
public class AdView extends FrameLayout {
    private AdListener mAdListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    /** Fills on the main thread. */
    public void loadAd(AdRequest adRequest) {
        // Always fills; the real AdView may fail.
        post(new Runnable() {
            public void run() {
                mAdListener.onAdLoaded();
            }
        });
    }
}
