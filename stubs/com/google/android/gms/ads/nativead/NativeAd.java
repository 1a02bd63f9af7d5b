// Stand-in for Google Mobile Ads (com.google.android.gms.ads.nativead.NativeAd): fixed texts; its impression, paid
// event and clicks are reported when a NativeAdView shows it (see NativeAdView).
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.StandInAds;

public class NativeAd {
    private final AdListener adListener;
    private OnPaidEventListener onPaidEventListener;

    /** Stand-in only: made by AdLoader with the listener its builder was given. */
    public NativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Fixed text; the SDK returns the served ad's headline.
     */
    public String getHeadline() {
        return "Stand-in ad";
    }

    public String getBody() {
        return "An ad of the Mobile Ads stand-in.";
    }

    public String getCallToAction() {
        return "Open";
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    /**
     * Runs on every setNativeAd; the SDK records a native ad's impression once.
     */
    void recordImpression() {
        if (adListener != null) {
            adListener.onAdImpression();
        }
        StandInAds.paid(onPaidEventListener);
    }

    void performClick() {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
