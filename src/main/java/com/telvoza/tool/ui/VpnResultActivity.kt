/*
 * Shows the result of a VPN connect or disconnect: the selected server's flag and city, a status
 * icon, and a message chosen from VpManager.connected and the "connect_failed" extra. Remote
 * config decides whether the tool cards are shown. initView sets all of this once, while
 * onWindowFocusChanged puts a native ad into adView on every focus gain. The back arrow and the
 * system back key both leave through finishWithAd, so the extra-ad gate covers both routes.
 */
package com.telvoza.tool.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import click.ClickTracker
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.telvoza.tool.R
import com.telvoza.tool.ad.AdController
import com.telvoza.tool.net.manager.VpManager
import com.telvoza.tool.net.manager.VpsManager
import app.binding.VpnResultBinding
import app.ui.VpnResultActionListener
import app.ui.VpnResultClickListener
import kotlinx.coroutines.launch
import app.settings.RemoteConfigApplier
import util.FlagUtils

class VpnResultActivity: BaseActivity<VpnResultBinding>() {

    override fun initView() {
        AdController.loadBanner(binding.banView,this)
        // A null selected server loads no flag and shows an empty city. A server with a null
        // country_code loads no flag but still shows its city.
        val server=VpsManager.selectedServer.value
        server?.let {
            it.country_code?.let {
                Glide.with(binding.ivCountry).load(FlagUtils.getFlagUri(it))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .transform(CenterCrop(), RoundedCorners(3))
                    .into(binding.ivCountry)
            }
        }

        Glide.with(binding.ivStatus).load(if (VpManager.connected) R.drawable.i_vpn_connected else R.drawable.i_vpn_disconnect)
            .transition(DrawableTransitionOptions.withCrossFade())
            .transform(CenterCrop())
            .into(binding.ivStatus)
        binding.tvCity.text=server?.city?:""
        if (intent.getBooleanExtra("connect_failed", false)) {
            binding.tvContent.text = getString(R.string.connection_failed)
            // The server list is requested again in lifecycleScope, so the request is cancelled if
            // the screen is destroyed before it completes.
            lifecycleScope.launch {
                VpsManager.getVpsFromNet()
            }
        } else {
            binding.tvContent.text = if (VpManager.connected) getString(R.string.now_you_can_scan_safely) else getString(R.string.disconnected_successfully)
        }
        binding.toolLayout.visibility=if (RemoteConfigApplier.ifCardShow) View.VISIBLE else  View.GONE

        binding.imgSecurity.setOnClickListener(VpnResultClickListener(this, 0))
        binding.imgBooster.setOnClickListener(VpnResultActionListener(this, 1))
        binding.imgTest.setOnClickListener(VpnResultClickListener(this, 1))
        binding.ivBack.setOnClickListener { finishWithAd() }
        ClickTracker.track(this)
    }

    fun finishWithAd() {
        if (RemoteConfigApplier.extraAdEnabled) {
            // The ad is shown only while shownCount is at most lessExtraAd. For example, with
            // lessExtraAd 2 it can show at counts 0, 1 and 2. finish() runs in every case.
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
            // The safe cast yields null for any result that is not a NativeAdView, and then adView
            // keeps its current children.
            val nativeAdView = AdController.showAd("report",this) as? NativeAdView
            nativeAdView?.let {
                binding.adView.removeAllViews()
                binding.adView.addView(it)
            }
        }
    }
}
