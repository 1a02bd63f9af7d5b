/*
 * Each true value shows a new PopupDialog in the fragment's context.
 */
package observer

import androidx.lifecycle.Observer
import app.tool.click.PopupDialog
import com.telvoza.tool.ui.ToolFragment

/**
 * Shows the limit dialog when the VPN is refused in the user's region (VpManager.cnRestricted).
 */
class CnRestrictedObserver(val fragment: ToolFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        // false does nothing, so a dialog already shown stays open.
        if (value) {
            PopupDialog(fragment.requireContext()).show()
        }
    }
}
