package com.telvoza.tool.ui

import android.content.res.Resources
import android.graphics.Bitmap
import android.util.TypedValue
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import click.ClickTracker
import com.google.android.gms.ads.nativead.NativeAdView
import com.telvoza.tool.ad.AdController
import com.telvoza.tool.room.History
import app.ui.CreateResultClickListener
import app.ui.CreateResultSaveListener
import app.settings.RemoteConfigApplier
import app.binding.CreateResultBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permission.PermissionCallback

class CreateResultActivity : BaseActivity<CreateResultBinding>() {

    /**
     * Falls back to an empty "qr" record when the extra is missing, so history.content is read
     * without a null check.
     */
    private val history: History by lazy {
        intent.getParcelableExtra("create_result") ?: History("qr", 0, "", "")
    }

    /**
     * Must be assigned before initView and before the save callback runs; an earlier read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bitmap: Bitmap

    override fun onBackPressed() = finishWithAd()

    override fun onStart() {
        super.onStart()
        // Only a NativeAdView is attached; any other result leaves the ad container unchanged.
        val nativeAdView = AdController.show("report", this) as? NativeAdView ?: return
        with(binding) {
            // Cleared first so repeated onStart calls keep a single ad in the container.
            adView.removeAllViews()
            adView.addView(nativeAdView)
        }
    }

    override fun initView() {

        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                binding.ivQr.setImageBitmap(bitmap)
            }
        }
        with(binding) {
            ivBack.setOnClickListener(CreateResultClickListener(this@CreateResultActivity, 0))
            tvSave.setOnClickListener(CreateResultSaveListener(this@CreateResultActivity, 0))
            tvShare.setOnClickListener(CreateResultClickListener(this@CreateResultActivity, 1))
        }

        binding.bannerView.setOnClickListener(CreateResultSaveListener(this, 1))

        // 14dp in pixels from system metrics, e.g. 42px at density 3.0.
        val extraMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, Resources.getSystem().displayMetrics).toInt()
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.variableLayout)
        // Vertical chain: top layout, banner, ad, then parent bottom, with 14dp gaps.
        constraintSet.connect(binding.topLayout.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(binding.bannerView.id, ConstraintSet.TOP, binding.topLayout.id, ConstraintSet.BOTTOM, extraMargin)
        constraintSet.connect(binding.adView.id, ConstraintSet.TOP, binding.bannerView.id, ConstraintSet.BOTTOM, extraMargin)
        constraintSet.connect(binding.adView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, extraMargin)
        constraintSet.applyTo(binding.variableLayout)

        ClickTracker.track(this)
    }

    class SavePhotoCallback(private val activity: CreateResultActivity) : PermissionCallback {
        override fun onGranted(permissions: List<String>, all: Boolean) {
            with(activity) {
                lifecycleScope.launch {
                    // The toast shows only after saveToAlbum returns, and is skipped if the
                    // activity is destroyed first.
                    bitmap.saveToAlbum(history.content)
                    Toast.makeText(activity, "Picture saved successfully", Toast.LENGTH_SHORT).show()
                }
            }
        }

        /**
         * A denial is ignored and nothing is saved.
         */
        override fun onDenied(permissions: List<String>, all: Boolean) {}
    }


    fun finishWithAd() {
        // The extra ad needs the remote flag and showCount at most lessExtraAd, e.g. a limit of 3
        // allows counts 0 to 3; finish runs either way.
        val addExtra = RemoteConfigApplier.extraAdEnabled &&
            (AdController.showCount <= RemoteConfigApplier.lessExtraAd)
        if (addExtra) AdController.show("finish", this@CreateResultActivity)
        finish()
    }


}
