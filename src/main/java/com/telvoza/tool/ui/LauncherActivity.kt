/*
 * Chooses the start path: a first run opens PrivacyActivity and finishes, while later runs preload
 * ad places, play a Lottie loading animation and route to HomeActivity through showStartAd. That
 * method is the only exit path, and each call replaces the pending job from the previous one. An
 * EventBus "start" event that arrives while the animation still runs cuts the remaining wait to
 * zero.
 */
package com.telvoza.tool.ui

import android.content.Intent
import android.content.SharedPreferences
import adcallback.AdCallback
import adformat.AdDisplay
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import app.binding.LauncherBinding
import com.telvoza.tool.ad.AdController
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.LoadingProgressListener
import app.ui.ReportNavigationListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.getKoin
import app.settings.RemoteConfigApplier

class LauncherActivity : BaseActivity<LauncherBinding>() {

    /**
     * Read once on first use and false when the extra is absent; when true, no HomeActivity is
     * started and the activity only finishes.
     */
    private val toPreviousPage by lazy {
        intent.getBooleanExtra("to_previous", false)
    }

    /**
     * Holds the pending wait so that a later showStartAd call can cancel it, which keeps the start
     * ad from being shown twice.
     */
    private var startAdJob: Job? = null

    override fun initView() {
        // The flag defaults to true, so a fresh install takes this branch, and none of the ad
        // loading or EventBus registration below runs.
        if (getKoin().get<SharedPreferences>().getBoolean("first_start", true)) {
            startActivity(Intent(this@LauncherActivity, PrivacyActivity::class.java))
            finish()
        } else {
            AdController.loadAd("start", true)
            AdController.loadAd("folder", true)
            AdController.loadAd("banner", true)
            // The "finish" and "report" places are preloaded only when this limit is zero or
            // negative.
            if (RemoteConfigApplier.connectLoadLimit<=0){
                AdController.loadAd("finish", true)
                AdController.loadAd("report", true)
            }

            // 注册EventBus
            EventBus.getDefault().register(this)
            if (AdController.places["start"] != null) {
                binding.lottieView.addAnimatorUpdateListener(LoadingProgressListener(this))
            } else {
                // Limits playback to frames 0 to 73 before the delayed ad call starts.
                binding.lottieView.setMinAndMaxFrame(0, 73)
                binding.lottieView
                    .addAnimatorUpdateListener(ReportNavigationListener(this@LauncherActivity))
                binding.lottieView.playAnimation()
                // The delay is given in seconds; for example, a startPageTime of 3 becomes a wait
                // of 3000 ms.
                showStartAd(RemoteConfigApplier.startPageTime * 1_000L)
            }
        }
    }

    @Subscribe
    fun onAdLoadedEvent(place: String) {
        // Because the check requires a running animation, the first matching event cancels it, and
        // any repeated event is then ignored.
        if (place == "start" && binding.lottieView.isAnimating) {
            binding.lottieView.cancelAnimation()
            showStartAd(0L)
        }
    }

    fun showStartAd(time: Long) {
        if (startAdJob != null && startAdJob!!.isActive) {
            startAdJob!!.cancel()
        }
        startAdJob = lifecycleScope.launch {
            delay(time)

            if (AdController.isReady()) {
                val adDisplay = AdController.showAd(
                    "start",
                    this@LauncherActivity
                ) as? AdDisplay
                adDisplay?.setAdListener(object : AdCallback() {
                    override fun onAdDismissed() {
                        if (!toPreviousPage) startActivity(
                            Intent(
                                this@LauncherActivity,
                                HomeActivity::class.java
                            ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                        finish()
                    }

                })
                adDisplay?.show(this@LauncherActivity)
            } else {
                // When no ad is ready, navigation and the showAd call run as two child coroutines
                // of the same job.
                launch {
                    if (!toPreviousPage) startActivity(
                        Intent(
                            this@LauncherActivity,
                            HomeActivity::class.java
                        ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                    finish()
                }
                launch { AdController.showAd("start", this@LauncherActivity) }
            }
        }
    }

    /**
     * Back presses are ignored, so the user cannot leave while the ad wait is pending.
     */
    override fun onBackPressed() {}

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
