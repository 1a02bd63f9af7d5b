/*
 * Shows the network read by the security check, with "--" for any field it lacks, plus a banner
 * and a native ad. The back icon goes to ClickHandler, both test views go to ClickDispatcher, and
 * the back key goes to finishWithAd.
 */
package com.telvoza.tool.ui.tool

import app.binding.SecurityReportBinding
import app.settings.RemoteConfigApplier
import app.tool.click.ClickDispatcher
import app.tool.click.ClickHandler
import base.BaseActivity
import com.google.android.gms.ads.nativead.NativeAdView
import com.telvoza.tool.ad.AdController

/**
 * The security check's report: the network read by SecurityActivity (the "data" extra), and a
 * way on to the network test.
 */
class SecurityReportActivity : BaseActivity<SecurityReportBinding>() {
    override fun initView() {
        AdController.loadBanner(binding.banView, this)
        // A missing extra, or one of another type, gives null, so every field then shows "--".
        @Suppress("DEPRECATION")
        val model = intent.getSerializableExtra("data") as? SecurityModel
        binding.tvNetType.text = model?.netType ?: "--"
        binding.tvIp.text = model?.ip ?: "--"
        binding.tvMac.text = model?.mac ?: "--"
        binding.tvSecurity.text = model?.security ?: "--"
        binding.tvSignal.text = model?.signal ?: "--"
        binding.ivBack.setOnClickListener(ClickHandler(this))
        binding.testButton.setOnClickListener(ClickDispatcher(this))
        binding.speedTestView.setOnClickListener(ClickDispatcher(this))
    }

    /** Same gate as the other reports: the "finish" ad, then finish() in any case. */
    fun finishWithAd() {
        // Both tests must pass: with lessExtraAd at 1, a shownCount of 1 shows the ad and a
        // shownCount of 2 skips it.
        if (RemoteConfigApplier.extraAdEnabled) {
            if (AdController.shownCount <= RemoteConfigApplier.lessExtraAd) {
                AdController.showAd("finish", this)
            }
        }
        finish()
    }

    /**
     * super is never called, so the back key closes the screen only through finishWithAd.
     */
    override fun onBackPressed() {
        finishWithAd()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Each time focus comes back, the report ad is requested again and replaces the one in the
        // container.
        if (hasFocus) {
            val nativeAdView = AdController.showAd("report", this) as? NativeAdView
            nativeAdView?.let {
                binding.adView.removeAllViews()
                binding.adView.addView(it)
            }
        }
    }
}
