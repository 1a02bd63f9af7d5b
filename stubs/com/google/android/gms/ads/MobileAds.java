// Stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds): an ad service this project cannot reach.
// There is nothing to set up, so initialize does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context) {}
}
