// Stand-in for Google Mobile Ads (com.google.android.gms.ads.nativead.NativeAdView): a plain FrameLayout. setNativeAd
// records the ad's impression (and paid event); a tap on a registered asset view is the ad's click. The app also uses
// it as its banner ad view.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    /**
     * Reports the impression at once, even off screen, where the SDK waits until the ad view is
     * visible.
     */
    public void setNativeAd(NativeAd ad) {
        for (View asset : new View[] {headlineView, bodyView, callToActionView}) {
            if (asset != null) {
                asset.setOnClickListener(v -> ad.performClick());
            }
        }
        ad.recordImpression();
    }
}
