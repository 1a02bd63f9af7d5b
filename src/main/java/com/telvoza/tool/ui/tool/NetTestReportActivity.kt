/*
 * Shows the speed passed in "netSpeed" and marks one of four bands with the selected icon, a
 * highlight colour and 15sp text. initView does all of this once. The back arrow goes to
 * ClickHandler, and the back key goes through finishWithAd with the shared shownCount gate. Each
 * focus gain places a native ad in adView.
 */
package com.telvoza.tool.ui.tool

import android.graphics.Color
import base.BaseActivity
import app.tool.click.ClickHandler
import com.google.android.gms.ads.nativead.NativeAdView
import com.telvoza.tool.R
import com.telvoza.tool.ad.AdController
import app.binding.NetTestReportBinding
import app.settings.RemoteConfigApplier

class NetTestReportActivity: BaseActivity<NetTestReportBinding>() {
    /**
     * The intent is read on first access, inside initView. Without the extra the value is 824,
     * which falls in the third band.
     */
    val netSpeed by lazy { intent.getIntExtra("netSpeed", 824) }
    override fun initView() {
        AdController.loadBanner(binding.banView,this)
        binding.tvSpeed.text="$netSpeed KB/s"
        // The branches are tested in order, so overlapping ranges resolve to the first match. That
        // gives 0–300 for band one, 301–800 for band two, 801–2000 for band three, and anything
        // else, negatives included, for band four. For example, 800 lands in band two.
        if (netSpeed in 0..300)
        {
            binding.speed1.setImageResource(R.drawable.ic_speed_selected)
            binding.tv1.setTextColor(Color.parseColor("#022AE0"))
            binding.tv1.textSize = 15f

            binding.sp1.setImageResource(R.drawable.ic_speed_selected)
            binding.t1.setTextColor(Color.parseColor("#022AE0"))
            binding.t1.textSize = 15f

        } else if (netSpeed in 0..800)
        {
            binding.speed2.setImageResource(R.drawable.ic_speed_selected)
            binding.tv2.setTextColor(Color.parseColor("#022AE0"))
            binding.tv2.textSize = 15f
            binding.sp2.setImageResource(R.drawable.ic_speed_selected)
            binding.t2.setTextColor(Color.parseColor("#022AE0"))
            binding.t2.textSize = 15f
        } else if (netSpeed in 800..2000)
        {
            binding.speed3.setImageResource(R.drawable.ic_speed_selected)
            binding.tv3.setTextColor(Color.parseColor("#022AE0"))
            binding.tv3.textSize = 15f

            binding.sp3.setImageResource(R.drawable.ic_speed_selected)
            binding.t3.setTextColor(Color.parseColor("#022AE0"))
            binding.t3.textSize = 15f
        }else
        {
            // The fourth band changes only speed4 and tv4; no sp or t view is highlighted for it.
            binding.speed4.setImageResource(R.drawable.ic_speed_selected)
            binding.tv4.setTextColor(Color.parseColor("#022AE0"))
            binding.tv4.textSize = 15f
        }

        binding.ivBack.setOnClickListener(ClickHandler(this))
    }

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
            // A result that is not a NativeAdView leaves adView's current content in place.
            val nativeAdView = AdController.showAd("report",this) as? NativeAdView
            nativeAdView?.let {
                binding.adView.removeAllViews()
                binding.adView.addView(it)
            }
        }
    }
}
