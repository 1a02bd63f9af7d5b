/*
 * Handles a tap on a tools-tab entry. It reads the fragment's current VPN state and, while
 * connecting, shows a short toast instead of opening anything; otherwise it starts the activity
 * that mode picks.
 */
package ui

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.lannorix.vpncore.base.VPN.VPNState
import com.telvoza.tool.ui.ToolFragment
import com.telvoza.tool.ui.tool.NetTestActivity
import com.telvoza.tool.ui.tool.SecurityActivity

/**
 * Opens a tool from the tools tab: mode 0 the security check, any other mode the network test.
 * Like the booster (ClickHandler), nothing opens while a connection is being set up.
 */
class ToolClickListener(val fragment: ToolFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Only CONNECTING blocks the tap; both connected and disconnected states open the tool.
        if (fragment.vpnState == VPNState.CONNECTING) {
            Toast.makeText(fragment.requireContext(), "Please wait for vpn connection", Toast.LENGTH_SHORT).show()
        } else {
            val tool = if (mode == 0) SecurityActivity::class.java else NetTestActivity::class.java
            fragment.startActivity(Intent(fragment.requireContext(), tool))
        }
    }
}
