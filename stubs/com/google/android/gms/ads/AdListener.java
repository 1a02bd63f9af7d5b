// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdListener): the events of a native ad.
package com.google.android.gms.ads;

/**
 * Has no onAdOpened or onAdClosed, unlike the SDK's AdListener.
 */
public abstract class AdListener {
    public void onAdClicked() {}

    public void onAdFailedToLoad(LoadAdError error) {}

    public void onAdImpression() {}

    public void onAdLoaded() {}
}
