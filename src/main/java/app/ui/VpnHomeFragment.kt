package app.ui

import base.BaseBindingFragment
import com.google.android.gms.ads.nativead.NativeAdView
import com.telvoza.tool.ad.AdController
import app.binding.VpnHomeBinding
import app.tool.click.ClickHandler

/**
 * The home screen: it attaches click listeners to the action button and the three entry views, and
 * on resume places a native banner ad at most once every 5000 ms.
 */
class VpnHomeFragment : BaseBindingFragment<VpnHomeBinding>() {
    var lastAdTime = 0L
    override fun initViews() {
        binding.actionButton.setOnClickListener(ClickHandler(this))
        binding.firstEntry.setOnClickListener(FirstEntryClickListener)
        binding.secondEntry.setOnClickListener(SecondEntryClickListener)
        binding.thirdEntry.setOnClickListener(ThirdEntryClickListener)
    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        // The first resume always passes, since lastAdTime is 0. Example: a resume 3000 ms after
        // an ad was placed skips the request.
        if(System.currentTimeMillis() - lastAdTime > 5000) {
            val ad = AdController.showAd("banner", requireContext())
            (ad as? NativeAdView)?.let {
                binding.adContainer.removeAllViews()
                binding.adContainer.addView(it)
                // The timer is set only after a native ad replaces the container's contents.
                lastAdTime = System.currentTimeMillis()
            }
        }
    }
}
