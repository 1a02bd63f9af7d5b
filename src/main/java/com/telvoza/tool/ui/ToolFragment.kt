/*
 * Home tool screen: pads the toolbar below the status bar, observes VpManager state, and wires the
 * banner and tool buttons to listeners. When the VPN is not connected and
 * RemoteConfigApplier.vpnGuideEnabled is set, it overlays a guide on the banner, and dismissing
 * that guide starts the VPN. onResume swaps in a native banner ad at most once every five seconds.
 * showFinishAd opens VpnResultActivity and shows the "finish" ad.
 */
package com.telvoza.tool.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import base.BaseBindingFragment
import app.tool.click.ClickHandler
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.nativead.NativeAdView
import com.telvoza.tool.R
import com.telvoza.tool.ad.AdController
import com.telvoza.tool.net.manager.VpManager
import com.telvoza.tool.view.EasyGuideLayer
import com.telvoza.tool.view.GuideItem
import com.lannorix.vpncore.base.VPN
import app.binding.ToolFragmentBinding
import home.BannerModel
import home.HomeBannerAdapter
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import observer.CnRestrictedObserver
import app.settings.RemoteConfigApplier
import ui.GuideClickListener
import ui.ToolCallback
import ui.ToolClickListener

class ToolFragment : BaseBindingFragment<ToolFragmentBinding>() {

    /**
     * Both blocks run as children of one lifecycleScope coroutine and neither result is awaited;
     * connectFailed reaches the result screen as the "connect_failed" extra.
     */
    fun showFinishAd(connectFailed: Boolean = false) {
        lifecycleScope.launch {
            async {
                startActivity(
                    Intent(
                        requireContext(), VpnResultActivity::class.java
                    ).putExtra("connect_failed", connectFailed)
                )
            }
            async {
                AdController.showAd("finish", requireActivity())
            }
        }
    }

    override fun initData() {}

    override fun setupViews() {
        val toolbar = binding.toolbar
        // Reads the platform's status_bar_height dimension so it can be added to the toolbar's top
        // padding, for example paddingTop 8 plus a 63 px status bar gives 71.
        val resourceId = requireActivity().resources.getIdentifier(
            "status_bar_height",
            "dimen",
            "android"
        )
        val statusBarHeight = requireActivity().resources.getDimensionPixelSize(resourceId)
        val leftPadding = toolbar.paddingLeft
        val topPadding = toolbar.paddingTop + statusBarHeight
        val rightPadding = toolbar.paddingRight
        val bottomPadding = toolbar.paddingBottom
        toolbar.setPadding(
            leftPadding,
            topPadding,
            rightPadding,
            bottomPadding
        )

        // ToolCallback is used twice in this method: with 0 as the VPN state observer here, and
        // with 1 as the banner click listener below.
        VpManager.vpnState.observe(this, ToolCallback(this, 0))

        VpManager.cnRestricted.observe(
            this,
            CnRestrictedObserver(this)
        )

        binding.banner.apply {
            setAdapter(bannerAdapter)
            addBannerLifecycleObserver(requireActivity())
            setOnBannerListener(ToolCallback(this@ToolFragment, 1))
        }

        binding.imgSecurity.setOnClickListener(ToolClickListener(this, 0))
        binding.imgBooster.setOnClickListener(ClickHandler(this))
        binding.imgTest.setOnClickListener(ToolClickListener(this, 1))

        // The guide shows only while disconnected and with the remote flag on. Its visibility
        // callback starts the VPN when it turns false, so dismissing the layer by touch is what
        // triggers the connection.
        if (VpManager.connected.not() && RemoteConfigApplier.vpnGuideEnabled) {
            val rootView = binding.rootLayout
            val layer = EasyGuideLayer(rootView, null)
            layer.dismissOnTouch = true
            layer.backgroundColor = ContextCompat.getColor(requireContext(), R.color.transparent)
            layer.onVisibilityChange = { visible ->
                if (visible.not()) {
                    VpManager.startVpn(requireActivity())
                }
            }

            // The guide item is anchored on the banner and inflates R.layout.guide_vpn. Its bind
            // step attaches a click listener to the guide's container and animation.
            val item = GuideItem(null, binding.banner, 0, 1)
            item.layout = R.layout.guide_vpn
            item.bindView = { view, controller ->
                val guideVpn = view.findViewById<ConstraintLayout>(R.id.guideVpn)!!
                val guideAnim = view.findViewById<LottieAnimationView>(R.id.guideAnim)!!
                guideVpn.setOnClickListener(
                    GuideClickListener(guideAnim, controller)
                )
            }
            // This check keeps the item from being added twice to the layer's list.
            if (!layer.items.contains(item)) {
                layer.items.add(item)
            }

            // Walk the context chain up to the hosting activity
            var context: Context? = rootView.context
            var foundActivity: Activity? = null
            while (true) {
                if (context is Activity) {
                    foundActivity = context
                    break
                }
                // Any context that is neither an Activity nor a ContextWrapper ends the walk.
                // foundActivity then stays null and the next line throws.
                if (context !is ContextWrapper) {
                    break
                }
                context = context.baseContext
            }
            val hostActivity = foundActivity ?: throw RuntimeException("")
            // The anchor must already be attached to a parent, because the wrapping branch below
            // needs that parent to swap views.
            val parent = layer.anchorView.parent as ViewGroup? ?: throw RuntimeException("")

            // Reuse an attached guide layout, otherwise wrap the anchor in a frame holding a new one
            val anchor = layer.anchorView
            val guideLayout: EasyGuideLayer.GuideLayout
            // An existing GuideLayout is reused first from the anchor, then from its parent.
            // Otherwise one is added straight into an anchor that is a FrameLayout. Any other
            // anchor gets wrapped in a new frame.
            if (anchor is FrameLayout && layer.findGuideLayout(anchor) is EasyGuideLayer.GuideLayout) {
                guideLayout = layer.findGuideLayout(anchor) as EasyGuideLayer.GuideLayout
            } else if (parent is FrameLayout && layer.findGuideLayout(parent) is EasyGuideLayer.GuideLayout) {
                guideLayout = layer.findGuideLayout(parent) as EasyGuideLayer.GuideLayout
            } else if (anchor is FrameLayout) {
                guideLayout = EasyGuideLayer.GuideLayout(hostActivity)
                anchor.addView(guideLayout, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            } else {
                guideLayout = EasyGuideLayer.GuideLayout(hostActivity)
                val frame = FrameLayout(hostActivity)
                val layoutParams = anchor.layoutParams
                // The frame takes the anchor's index and layout params, so sibling order and
                // sizing stay the same. The anchor is added before guideLayout so the guide draws
                // on top of it.
                val anchorIndex = parent.indexOfChild(anchor)
                parent.removeView(anchor)
                parent.addView(frame, anchorIndex, layoutParams)
                frame.addView(anchor, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                frame.addView(guideLayout, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            }

            // Clears item views left over from an earlier run when the layout is reused.
            guideLayout.removeAllViews()
            guideLayout.layer = layer
            // The callback acts only on false, so reporting true here does not start the VPN.
            layer.onVisibilityChange?.invoke(true)
            guideLayout.setBackgroundColor(layer.backgroundColor)
            for (guideItem in layer.items) {
                // A layout value of 0 means no resource was set, so a plain ItemView is used
                // instead.
                val view: View = if (guideItem.layout != 0) {
                    LayoutInflater.from(guideLayout.context).inflate(guideItem.layout, guideLayout, false)
                } else {
                    EasyGuideLayer.ItemView(guideLayout.context)
                }
                // Each item view stores its GuideItem under this tag key before bindView runs.
                view.setTag(251658240, guideItem)
                guideLayout.addView(view)
                guideItem.bindView?.invoke(view, guideLayout)
            }
        }
    }

    /**
     * A starting value of 0 means the first resume always passes the five-second check.
     */
    private var lastAdTime = 0L

    override fun onResume() {
        super.onResume()
        // For example, if an ad is shown at time t, a resume at t+3000 ms is skipped and one at
        // t+6000 ms refreshes it. lastAdTime changes only when a NativeAdView comes back, so a
        // failed load is retried on the next resume.
        if (System.currentTimeMillis() - lastAdTime > 5000) {
            val adView = AdController.showAd("banner", requireActivity())
            if (adView is NativeAdView) {
                binding.adView.removeAllViews()
                binding.adView.addView(adView)
                lastAdTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Built on first use inside setupViews. The two models carry types 1 and 2, and only the
     * second has a drawable.
     */
    private val bannerAdapter by lazy {
        HomeBannerAdapter(listOf(BannerModel(null, 1), BannerModel(R.drawable.banner_qr, 2)))
    }


    /**
     * Exposed as a plain public field for Java callers, starting as NOT_CONNECTED.
     */
    @JvmField
    var vpnState = VPN.VPNState.NOT_CONNECTED

}
