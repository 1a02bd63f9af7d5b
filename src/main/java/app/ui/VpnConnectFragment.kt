package app.ui

import com.telvoza.tool.ui.VpnFragment
import com.google.android.gms.ads.nativead.NativeAdView
import com.telvoza.tool.ad.AdController
import com.telvoza.tool.net.manager.VpManager
import com.telvoza.tool.net.manager.VpsManager
import app.input.ActionHandler
import app.tool.click.ClickDispatcher

/**
 * Wires the connect screen: two ViewStateObservers watch the selected server and the restriction
 * flag, ActionHandler follows the VPN state, and two picker listeners share one class.
 */
class VpnConnectFragment : VpnFragment() {

    var lastAdTime = 0L
    override fun initViews() {
        // The numeric codes passed to ViewStateObserver and ServerPickerClickListener tell apart
        // the source that each one serves.
        VpsManager.selectedServer.observe(this, ViewStateObserver(this, 1))
        binding.serverPickerArea.setOnClickListener(ServerPickerClickListener(this, 1))
        VpManager.cnRestricted.observe(this, ViewStateObserver(this, 0))
        VpManager.vpnState.observe(this, ActionHandler(this))
        binding.connectButton.setOnClickListener(ClickDispatcher(this))
        binding.serverPickerButton.setOnClickListener(ServerPickerClickListener(this, 0))
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // lastAdTime starts at 0, so the first resume always asks for an ad. Later ones ask only
        // after more than 5000 ms.
        if(System.currentTimeMillis() - lastAdTime > 5000) {
            val ad = AdController.showAd("banner", requireContext())
            (ad as? NativeAdView)?.let {
                binding.adContainer.removeAllViews()
                binding.adContainer.addView(it)
                // The timer restarts only when a native ad was placed, so a result that is not one
                // leaves the old ad and allows a retry on the next resume.
                lastAdTime = System.currentTimeMillis()
            }
        }
    }
}
