/*
 * Displays one History record: initView fills in the title, content, time and a type icon, then
 * wires each action by codeType. Back, copy and the banner go to ScanResultClickListener, open
 * depends on the type, and share sends the raw content. A native ad is placed in onStart, and
 * leaving by the back key goes through closeWithAd.
 */
package com.telvoza.tool.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import app.binding.ScanResultBinding
import app.settings.RemoteConfigApplier
import app.ui.ScanResultClickListener
import base.BaseActivity
import com.google.android.gms.ads.nativead.NativeAdView
import com.telvoza.tool.R
import com.telvoza.tool.ad.AdController
import com.telvoza.tool.room.History
import com.telvoza.tool.ui.type.QRCodeType
import util.UrlLauncher

/**
 * Shows a scanned code (the "scan_result" History extra), from a fresh scan or from the history
 * list, with copy, open, share and create actions.
 */
class ScanResultActivity : BaseActivity<ScanResultBinding>() {

    /**
     * Read on first use, and null when the extra is absent, in which case initView finishes.
     */
    private val history: History? by lazy { intent.getParcelableExtra("scan_result") }

    /**
     * super is never called, so the back key closes the screen only through closeWithAd's finish.
     */
    override fun onBackPressed() = closeWithAd()

    /**
     * Runs on every return to the screen and requests the report ad again; a result that is not a
     * NativeAdView leaves the container as it was.
     */
    override fun onStart() {
        super.onStart()
        // Cleared first so repeated onStart calls keep a single ad in the container.
        val nativeAdView = AdController.showAd("report", this) as? NativeAdView ?: return
        binding.adView.removeAllViews()
        binding.adView.addView(nativeAdView)
    }

    override fun initView() {
        val history = history ?: run {
            finish()
            return
        }
        with(binding) {
            tvTitle.text = history.codeType
            tvContent.text = history.content
            tvScanTime.text = history.createTime
            // VCARD and MECARD share an icon, and TEXT or any unknown codeType gets the text icon.
            ivType.setImageResource(
                when (history.codeType) {
                    QRCodeType.WEB.name -> R.drawable.history_webpage
                    QRCodeType.VCARD.name, QRCodeType.MECARD.name -> R.drawable.history_vcard
                    QRCodeType.PHONE.name -> R.drawable.history_phone
                    QRCodeType.SMS.name -> R.drawable.history_sms
                    QRCodeType.PRODUCT.name -> R.drawable.history_bar_code
                    else -> R.drawable.history_text
                }
            )
            // The integer tells the listener which view it serves: 0 for back, 1 for copy, 2 for
            // the banner, and 3 for the product open below.
            ivBack.setOnClickListener(ScanResultClickListener(this@ScanResultActivity, 0))
            tvCopy.setOnClickListener(ScanResultClickListener(this@ScanResultActivity, 1))
            bannerView.setOnClickListener(ScanResultClickListener(this@ScanResultActivity, 2))
            // Open searches a product, follows a link, dials a number or writes a message; other
            // content has nothing to open.
            when (history.codeType) {
                // Products go through the listener, and for such content parseProductName turns,
                // say, "Product: 123 45" into "123%2045".
                QRCodeType.PRODUCT.name -> tvOpen.setOnClickListener(ScanResultClickListener(this@ScanResultActivity, 3))
                QRCodeType.WEB.name, QRCodeType.PHONE.name, QRCodeType.SMS.name ->
                    tvOpen.setOnClickListener { UrlLauncher.open(history.content) }
                else -> tvOpen.visibility = View.GONE
            }
            tvShare.setOnClickListener {
                // Only the raw content is shared, as plain text, in a chooser with no title.
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, history.content)
                startActivity(Intent.createChooser(send, null))
            }
        }
    }

    /** The product code after the leading "Product" (and ':'), made safe for a search URL. */
    fun parseProductName(): String =
        Uri.encode(history?.content.orEmpty().removePrefix("Product").removePrefix(":").trim())

    fun closeWithAd() {
        // The extra ad needs the remote flag and shownCount at most lessExtraAd; finish runs
        // either way.
        if (RemoteConfigApplier.extraAdEnabled && AdController.shownCount <= RemoteConfigApplier.lessExtraAd) {
            // With lessExtraAd at 2, a shownCount of 2 still gets the ad and a shownCount of 3
            // does not.
            AdController.showAd("finish", this)
        }
        finish()
    }
}
