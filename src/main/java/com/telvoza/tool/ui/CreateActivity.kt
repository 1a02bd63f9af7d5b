/*
 * Shows the create screen, which loads WebFragment and shows the creatable code types in a paged
 * horizontal grid. Item clicks go to ItemClickListener and page changes go to CreateTabListener,
 * both built around this activity. The history button opens HistoryActivity with the code type of
 * the selected item. The back key goes through finishWithAd, which can show an exit ad before
 * closing, while the back button uses ClickDispatcher. onStart places at most one banner ad.
 */
package com.telvoza.tool.ui

import android.content.Intent
import base.BaseActivity
import app.binding.CreateBinding
import app.listener.ItemClickListener
import app.settings.RemoteConfigApplier
import app.tool.click.ClickDispatcher
import app.ui.CreateTabListener
import com.google.android.gms.ads.nativead.NativeAdView
import com.telvoza.tool.R
import com.telvoza.tool.ad.AdController
import com.telvoza.tool.ui.type.WebFragment
import com.telvoza.tool.view.pager.PagerGridLayoutManager
import com.telvoza.tool.view.pager.PagerSnapHelper
import home.CreateType
import home.CreateTypeAdapter
import unnamed.FragmentUtils

class CreateActivity : BaseActivity<CreateBinding>() {

    val createAdapter: CreateTypeAdapter by lazy { CreateTypeAdapter() }
    /**
     * Lazy so setupViews and the page listener assignment work on the same instance.
     */
    private val pagerGridLayoutManager: PagerGridLayoutManager by lazy { PagerGridLayoutManager(2, 3, PagerGridLayoutManager.HORIZONTAL) }

    override fun onBackPressed() {
        finishWithAd()
    }

    override fun onStart() {
        super.onStart()
        val banner = AdController.showAd("banner", this) as? NativeAdView
        // onStart runs every time the screen comes back, so the childCount check stops a second
        // banner being added; a null or non-NativeAdView result adds nothing.
        if (banner != null && binding.bannerContainer.childCount == 0) {
            binding.bannerContainer.addView(banner)
        }
    }

    override fun setupViews() {
        FragmentUtils.loadFragment(this, binding.fragmentContainer.id, WebFragment())
        // Only the first entry passes true as the third argument, and the positions in this list
        // are the indexes that codeTypeAt receives in the history click handler.
        val list = listOf(
            CreateType(getString(R.string.weblink), R.drawable.create_webpage, true),
            CreateType(getString(R.string.text), R.drawable.create_text),
            CreateType(getString(R.string.v_card), R.drawable.create_vcard),
            CreateType(getString(R.string.me_card), R.drawable.create_mecard),
            CreateType(getString(R.string.phone_number), R.drawable.create_phone),
            CreateType(getString(R.string.sms), R.drawable.create_sms),
            CreateType(getString(R.string.facebook), R.drawable.facebook),
            CreateType(getString(R.string.instagram), R.drawable.instagram),
            CreateType(getString(R.string.pinterest), R.drawable.pinterest),
            CreateType(getString(R.string.twitter), R.drawable.twitter),
            CreateType(getString(R.string.youtube), R.drawable.youtube),
        )

        binding.recyclerView.apply {
            this.layoutManager = pagerGridLayoutManager
            PagerSnapHelper().attachToRecyclerView(this)
            adapter = createAdapter
            createAdapter.setList(list)
            createAdapter.setOnItemClickListener(ItemClickListener(list, this@CreateActivity))

        }
        pagerGridLayoutManager.pageListener = CreateTabListener(this)
        binding.back.setOnClickListener(ClickDispatcher(this))
        // History opens on the code type of the create page being shown.
        binding.history.setOnClickListener {
            // indexOfFirst gives -1 when no item is selected, and that -1 is passed to codeTypeAt
            // unchanged.
            val type = ItemClickListener.codeTypeAt(list.indexOfFirst { it.selected })
            startActivity(Intent(this, HistoryActivity::class.java).putExtra("type", type.name))
        }

    }

    // Shows the exit ad while extra ads are enabled and the shown count is within the limit.
    fun finishWithAd() {
        // The ad shows only when extra ads are on and shownCount is at most lessExtraAd, so a
        // count equal to the limit still shows it.
        if (RemoteConfigApplier.extraAdEnabled && AdController.shownCount <= RemoteConfigApplier.lessExtraAd) {
            AdController.showAd("finish", this)
        }
        // Runs whether or not the ad was shown, so back always closes the screen.
        finish()
    }
}
