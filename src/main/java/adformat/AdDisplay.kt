/*
 * Wraps one cached entry and shows its ad at most once, turning the SDK's full-screen callbacks
 * into a single dismissal notice. show installs one FullScreenContentCallback on an interstitial
 * or app open ad. A shown ad bumps AdController's shownCount, a click is passed to a new
 * InterstitialClickCounter, and both dismissal and show failure go through close. close latches
 * gone and tells the listener once, and setAdListener replays that notice to a listener set late.
 */
package adformat

import adcallback.AdCallback
import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.telvoza.tool.ad.AdController
import com.telvoza.tool.ad.InterstitialClickCounter
import timber.log.Timber

/**
 * Shows one cached full-screen ad (interstitial or app open) once. The listener may be set before or after show:
 * set after the ad is already gone, it is told at once.
 */
class AdDisplay(private val entry: AdController.AdEntry) {

    private var listener: AdCallback? = null
    private var shown = false
    private var gone = false

    fun setAdListener(callback: AdCallback) {
        listener = callback
        if (gone) callback.onAdDismissed()
    }

    fun show(activity: Activity) {
        // Guard is set before showing, so a second call returns without registering the callback
        // again.
        if (shown) return
        shown = true
        val callback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                AdController.shownCount++
            }

            override fun onAdClicked() {
                InterstitialClickCounter().onAdClicked()
            }

            override fun onAdDismissedFullScreenContent() {
                close()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Timber.d("show failed --- id=${entry.id}, ${adError.message}")
                close()
            }
        }
        when (val ad = entry.ad) {
            is InterstitialAd -> {
                ad.fullScreenContentCallback = callback
                ad.show(activity)
            }
            is AppOpenAd -> {
                ad.fullScreenContentCallback = callback
                ad.show(activity)
            }
            else -> close()
        }
    }

    private fun close() {
        if (gone) return
        // Latch first, so a dismissal and a failure on the same ad still give one notice.
        gone = true
        listener?.onAdDismissed()
    }
}
