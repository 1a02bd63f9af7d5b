package com.telvoza.tool.ad

import android.content.Context
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.telvoza.tool.net.manager.VpManager
import com.telvoza.tool.net.model.AdResource
import app.input.ActionHandler
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber
import utils.SystemUtils

class InterstitialLoadCallback(private val pos: String, private val ad: AdResource): InterstitialAdLoadCallback(), KoinComponent {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // Only the "finish" slot can get a bonus: while VpManager reports a connection its weight
        // rises by 2 (3 becomes 5) and "finish" is posted on EventBus.
        val weight = if (pos == "finish") {
            if (VpManager.connected) {
                EventBus.getDefault().post("finish")
                ad.weight + 2
            } else {
                ad.weight //权重
            }
        } else {
            ad.weight
        }
        val adEntry = AdController.AdEntry(
            interstitialAd,
            AdController.AdType.INTERSTITIAL,
            ad.id,
            weight,
            System.currentTimeMillis()
        )
        // Replaces any entry already cached for this position, together with its load time.
        AdController.adCache[pos] = adEntry

        Timber.d("loadIntAd successful --- place=$pos, id=${ad.id}")
        // "start" is posted only after the entry is cached.
        if (pos == "start") {
            EventBus.getDefault().post("start")
        }

        // Attached only when connected and "com.google.android.gms" is absent from the listed
        // packages.
        if (VpManager.connected && !SystemUtils.packageNames(get<Context>()).contains("com.google.android.gms")) {
            interstitialAd.setOnPaidEventListener(ActionHandler(ad))
        }
    }
    override fun onAdFailedToLoad(error : LoadAdError) {
        Timber.d("loadIntAd failed --- place=$pos, id=${ad.id}, code=${error.code}")
        AdController.onLoadFailed(pos)
    }
}
