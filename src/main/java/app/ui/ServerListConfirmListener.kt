/*
 * On confirm the host activity refreshes its server list and the dialog closes; on cancel the
 * dialog only closes.
 */
package app.ui

import com.telvoza.tool.ui.ServerListActivity
import app.tool.click.CancelableDialog

class ServerListConfirmListener(
    val activity: ServerListActivity,
    val dialog: CancelableDialog
) : CancelableDialog.CancelListener {

    override fun onConfirm() {
        activity.refreshServers()
        dialog.dismiss()
    }

    override fun onCancel() {
        dialog.dismiss()
    }
}
