package app.ui

import com.telvoza.tool.room.History
import com.telvoza.tool.ui.ScanHistoryFragment
import widget.ConfirmDialog

class ScanHistoryConfirmListener(val fragment: ScanHistoryFragment, val dialog: ConfirmDialog) : ConfirmDialog.CancelListener {

    override fun onConfirm() {
        // Only the selected items are deleted. The scan list is then reloaded for the current type
        // before the dialog closes.
        val histories = fragment.getHistoryAdapter().items.filter { (it as History).selected }
        fragment.getViewModel().deleteHistories(histories as MutableList<History>)
        fragment.getViewModel().loadScanHistory(fragment.type.value)
        dialog.dismiss()
    }

    override fun onCancel() {
        dialog.dismiss()
    }
}
