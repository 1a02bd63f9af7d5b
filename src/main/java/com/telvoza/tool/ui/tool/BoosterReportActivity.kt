/*
 * Lists two report items in a RecyclerView and sends clicks on each item's btn view to
 * ActionHandler. It loads a banner once and places a native ad on each focus gain. The back key
 * leaves through finishWithAd, which applies the same shownCount gate as the VPN result screen.
 */
package com.telvoza.tool.ui.tool

import base.BaseActivity
import app.tool.click.ClickDispatcher
import com.google.android.gms.ads.nativead.NativeAdView
import com.telvoza.tool.R
import com.telvoza.tool.ad.AdController
import app.binding.ReportBinding
import app.input.ActionHandler
import report.ReportItem
import report.ReportItemAdapter
import app.settings.RemoteConfigApplier

class BoosterReportActivity: BaseActivity<ReportBinding>() {
    override fun initView() {
        AdController.loadBanner(binding.banView,this)
        binding.bgReport.setOnClickListener(ClickDispatcher(this))
        ReportItemAdapter().run {
            setList(reportItems)
            binding.recyclerView.adapter=this
            // register the item views whose clicks go to the child click listener
            for (id in idsBooster) {
                addChildClickViewIds(id)
            }
            setOnItemChildClickListener(ActionHandler(this@BoosterReportActivity))
        }
    }
    /**
     * reportItems and idsBooster are declared below initView but are set during construction, so
     * they are ready when initView reads them.
     */
    private val reportItems = listOf(
        ReportItem(
            "Experience fast proxy service and protect your online privacy.",
            "Connect now"
        ),
        ReportItem(
            "Check your net status.",
            "Test now"
        )
    )
    /**
     * Only R.id.btn is registered for child clicks, so a tap on any other part of an item does not
     * reach ActionHandler.
     */
    private val idsBooster= intArrayOf(R.id.btn)
    fun finishWithAd() {
        if (RemoteConfigApplier.extraAdEnabled) {
            if (AdController.shownCount <= RemoteConfigApplier.lessExtraAd) {
                AdController.showAd("finish",this)
            }
        }
        finish()
    }

    override fun onBackPressed() {
        finishWithAd()
    }
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val nativeAdView = AdController.showAd("report",this) as? NativeAdView
            nativeAdView?.let {
                binding.adView.removeAllViews()
                binding.adView.addView(it)
            }
        }
    }
}
