// Stand-in for Google Mobile Ads: what the stand-in ads share (no class of the real SDK). A load answers on the main
// thread, as the SDK does: an ad unit id containing "nofill" fails with code 3 ("No fill."), any other id loads a
// stand-in ad. A shown or displayed ad reports one paid event of PAID_MICROS micros in USD, precision PRECISE (3).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class StandInAds {
    public static final String NO_FILL_MARK = "nofill";
    public static final long PAID_MICROS = 1500L;

    private StandInAds() {}

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static boolean fills(String adUnitId) {
        return adUnitId == null || !adUnitId.contains(NO_FILL_MARK);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
    }

    public static void paid(OnPaidEventListener listener) {
        if (listener != null) {
            listener.onPaidEvent(new AdValue(3, "USD", PAID_MICROS));
        }
    }

    /** A full-screen ad: shown, impression, paid event; then, as a user closing it, dismissed. */
    public static void showFullScreen(FullScreenContentCallback callback, OnPaidEventListener paid) {
        post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            paid(paid);
            // Dismissal follows on the next main-thread turn with no user action; the SDK reports
            // it only when the user closes the ad.
            post(() -> {
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            });
        });
    }
}
