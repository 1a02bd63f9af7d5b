package app.ui

import com.telvoza.tool.ui.ServerListActivity
import widget.ConfirmDialog

class ServerListConfirmListener(
    val activity: ServerListActivity,
    val dialog: ConfirmDialog
) : ConfirmDialog.CancelListener {

    override fun onConfirm() {
        // Confirm refreshes the server list, and both buttons close the dialog.
        activity.refreshServers()
        dialog.dismiss()
    }

    override fun onCancel() {
        dialog.dismiss()
    }
}
