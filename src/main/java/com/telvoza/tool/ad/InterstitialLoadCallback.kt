/*
 * Handles the result of loading an interstitial for one place. A loaded ad is wrapped in an
 * AdController.AdEntry with its weight and load time and cached in AdController.adCache under that
 * place. A failure goes to AdController.onLoadFailed. The EventBus strings "start" and "finish"
 * tell listeners that those places now have an ad.
 */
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

class InterstitialLoadCallback(private val place: String, private val resource: AdResource): InterstitialAdLoadCallback(), KoinComponent {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // Only the "finish" place while VpManager.connected gets its weight raised by 2, so a
        // resource weight of 5 is stored as 7; every other case keeps resource.weight.
        val weight = if (place == "finish") {
            if (VpManager.connected) {
                EventBus.getDefault().post("finish")
                resource.weight + 2
            } else {
                resource.weight //权重
            }
        } else {
            resource.weight
        }
        val adEntry = AdController.AdEntry(
            interstitialAd,
            AdController.AdType.INTERSTITIAL,
            resource.id,
            weight,
            System.currentTimeMillis()
        )
        // Writing by place replaces any entry already cached for that place.
        AdController.adCache[place] = adEntry

        Timber.d("loadIntAd successful --- place=$place, id=${resource.id}")
        if (place == "start") {
            EventBus.getDefault().post("start")
        }

        // The paid-event listener is attached only when VpManager.connected holds and
        // SystemUtils.packageNames has no "com.google.android.gms".
        if (VpManager.connected && !SystemUtils.packageNames(get<Context>()).contains("com.google.android.gms")) {
            interstitialAd.setOnPaidEventListener(ActionHandler(resource))
        }
    }
    override fun onAdFailedToLoad(error : LoadAdError) {
        Timber.d("loadIntAd failed --- place=$place, id=${resource.id}, code=${error.code}")
        AdController.onLoadFailed(place)
    }
}
