package com.telvoza.tool.ui

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.telvoza.tool.ad.AdController
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class VpnFragment : Fragment() {

    /**
     * Starts the result screen with connect_failed and requests the "finish" ad. Both run in
     * lifecycleScope, tied to the fragment's lifecycle.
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
                AdController.getAd(
                    key = "finish",
                    activity = requireActivity(),
                )
            }
        }
    }

}
