/*
 * One class serves two roles picked by the caller. As a VPN-state observer it copies each state
 * into the fragment and the banner adapter and reacts to the end of a connection attempt. As a
 * banner listener it opens CreateActivity for the image card or toggles the VPN from the
 * fragment's last known state. mode itself is only stored.
 */
package ui

import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.Observer
import com.lannorix.vpncore.base.VPN.VPNState
import com.telvoza.tool.net.manager.VpManager
import com.telvoza.tool.ui.CreateActivity
import com.telvoza.tool.ui.ToolFragment
import com.youth.banner.listener.OnBannerListener
import home.BannerModel
import home.HomeBannerAdapter

/**
 * mode 0 observes the VPN state for the tools tab; mode 1 handles clicks on its banner card.
 */
class ToolCallback(val fragment: ToolFragment, val mode: Int) : Observer<VPNState>,
    OnBannerListener<BannerModel> {

    /**
     * Keeps the fragment's state and the banner card in step, and opens the result screen when a
     * connection attempt ends (connected, or failed).
     */
    override fun onChanged(value: VPNState) {
        // The old state is read before it is overwritten, so the change from CONNECTING can be
        // seen.
        val previous = fragment.vpnState
        fragment.vpnState = value
        val adapter = fragment.binding.banner.adapter as? HomeBannerAdapter
        adapter?.vpnState = value
        // The whole banner redraws so the VPN card shows the new state.
        adapter?.notifyDataSetChanged()
        // Only a change that starts at CONNECTING opens the result screen. For example, CONNECTED
        // to NOT_CONNECTED after a manual stop does not open it here.
        if (previous == VPNState.CONNECTING && value == VPNState.CONNECTED) {
            fragment.showFinishAd()
        } else if (previous == VPNState.CONNECTING && value == VPNState.NOT_CONNECTED) {
            fragment.showFinishAd(true)
        }
    }

    /**
     * The VPN card connects, or disconnects and opens the result screen; clicks wait while a
     * connection is being set up.
     */
    override fun OnBannerClick(data: BannerModel?, position: Int) {
        // The image card (view_banner_qr) is the way into the QR codes.
        if (data?.viewType == 2) {
            fragment.startActivity(Intent(fragment.requireContext(), CreateActivity::class.java))
            return
        }
        // Uses the state last seen by onChanged; any state other than CONNECTING or CONNECTED
        // starts the VPN.
        when (fragment.vpnState) {
            VPNState.CONNECTING ->
                Toast.makeText(fragment.requireContext(), "Please wait for vpn connection", Toast.LENGTH_SHORT).show()
            VPNState.CONNECTED -> {
                VpManager.stopVpn()
                fragment.showFinishAd(false)
            }
            else -> VpManager.startVpn(fragment.requireActivity())
        }
    }
}
