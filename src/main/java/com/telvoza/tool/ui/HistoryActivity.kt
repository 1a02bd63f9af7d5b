/*
 * Shows the scan and create history lists as two ViewPager pages with matching tabs, plus a banner
 * ad added in onStart. The toolbar's up arrow and the back key both end through finishWithAd. Page
 * changes, edit clicks and the edit-mode LiveData of the shared HistoryViewModel are passed to
 * handler objects built around this activity.
 */
package com.telvoza.tool.ui

import android.view.MenuItem
import androidx.activity.viewModels
import com.google.android.gms.ads.nativead.NativeAdView
import base.BaseActivity
import callback.ActivityCallback
import app.tool.click.ClickDispatcher
import com.google.android.material.tabs.TabLayoutMediator
import com.telvoza.tool.ad.AdController
import com.telvoza.tool.vm.HistoryViewModel
import app.ui.HistoryPageChangeCallback
import app.ui.HistoryPagerAdapter
import app.settings.RemoteConfigApplier
import app.binding.HistoryBinding
import app.input.ActionHandler

class HistoryActivity : BaseActivity<HistoryBinding>() {

    val viewModel: HistoryViewModel by viewModels()
    /**
     * Falls back to "PHONE" when the intent has no "type" extra.
     */
    val type: String by lazy { intent.getStringExtra("type") ?: "PHONE" }
    override fun onBackPressed() = finishWithAd()

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finishWithAd()
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        val adView = AdController.showAd("banner", this) as? NativeAdView ?: return
        // The ad is added only while the banner is empty, so returning to this screen never adds a
        // second ad view.
        if (binding.bannerView.childCount == 0) binding.bannerView.addView(adView)
    }

    override fun initView() {
        binding.toolbar.apply {
            setSupportActionBar(this)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        // Tab titles and pages are matched by position: index 0 is Scan with ScanHistoryFragment,
        // index 1 is Create with CreateHistoryFragment.
        val tabList = listOf("Scan", "Create")
        val fragments = listOf(ScanHistoryFragment(), CreateHistoryFragment())
        binding.viewPager.adapter = HistoryPagerAdapter(fragments, this)

        TabLayoutMediator(binding.tabLayout, binding.viewPager, ActionHandler(tabList)).attach()

        binding.viewPager.registerOnPageChangeCallback(HistoryPageChangeCallback(this))
        // Both observers are tied to this activity's lifecycle, so they stop receiving updates
        // once it is destroyed.
        viewModel.scanEditMode.observe(this, ActivityCallback(this))
        viewModel.createEditMode.observe(this, ActionHandler(this))
        binding.ivEdit.setOnClickListener(ClickDispatcher(this))
    }

    fun finishWithAd() {
        // This is the same rule as CreateResultActivity: the remote flag must be on and shownCount
        // must be no more than lessExtraAd before the "finish" ad is requested.
        val addExtra = RemoteConfigApplier.extraAdEnabled && (AdController.shownCount <= RemoteConfigApplier.lessExtraAd)
        if (addExtra) AdController.showAd("finish", this@HistoryActivity)
        finish()
    }
}
