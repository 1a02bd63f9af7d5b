/*
 * Abstract fragment base bound to VpnBinding that provides showFinishAd. Subclasses call it when a
 * connection attempt ends, which opens VpnResultActivity and shows the "finish" ad.
 */
package com.telvoza.tool.ui

import android.content.Intent
import app.binding.VpnBinding
import base.BaseBindingFragment
import androidx.lifecycle.lifecycleScope
import com.telvoza.tool.ad.AdController
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/** The VPN page's base: VpnConnectFragment is this page. */
abstract class VpnFragment : BaseBindingFragment<VpnBinding>() {

    /**
     * Unlike ToolFragment's version, connectFailed has no default, so callers must state the
     * outcome. The activity start and the ad run as unawaited children of one lifecycleScope
     * coroutine.
     */
    fun showFinishAd(connectFailed: Boolean) {
        lifecycleScope.launch {
            async {
                startActivity(
                    Intent(
                        requireContext(),
                        VpnResultActivity::class.java
                    ).putExtra("connect_failed", connectFailed)
                )
            }
            async {
                AdController.showAd(
                    key = "finish",
                    activity = requireActivity(),
                )
            }
        }
    }

}
