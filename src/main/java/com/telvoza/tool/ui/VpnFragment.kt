package com.telvoza.tool.ui

import android.content.Intent
import app.ui.VpnConnectFragment
import androidx.lifecycle.lifecycleScope
import com.telvoza.tool.ad.AdController
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Starts the result screen with connect_failed and requests the "finish" ad. Both run in
 * lifecycleScope, tied to the fragment's lifecycle. The VPN page's own (ClickDispatcher kind 5):
 * Java calls it as VpnFragmentKt.showFinishAd(fragment, connectFailed).
 */
fun VpnConnectFragment.showFinishAd(connectFailed: Boolean) {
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
                AdController.getAd(
                    key = "finish",
                    activity = requireActivity(),
                )
            }
        }
}
