// Stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds): an ad service this project cannot reach.
// initialize only records that it ran.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static boolean initialized;

    private MobileAds() {}

    public static void initialize(Context context) {
        initialized = true;
    }

    /** Stand-in only: whether initialize ran. */
    public static boolean isInitialized() {
        return initialized;
    }
}
