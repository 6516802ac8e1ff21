// Stand-in for Google Mobile Ads: an ad network with fill, no network. Not the real SDK.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
