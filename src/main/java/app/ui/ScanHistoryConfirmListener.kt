package app.ui

import com.telvoza.tool.ui.ScanHistoryFragment
import app.tool.click.CancelableDialog

class ScanHistoryConfirmListener(val fragment: ScanHistoryFragment, val dialog: CancelableDialog) : CancelableDialog.CancelListener {

    override fun onConfirm() {
        // Only the selected items are deleted. The scan tab then leaves edit mode before the
        // dialog closes.
        val histories = fragment.historyAdapter.data.filter { it.selected }
        fragment.viewModel.deleteHistories(histories)
        fragment.viewModel.leaveScanEditMode(fragment.type.value)
        dialog.dismiss()
    }

    override fun onCancel() {
        dialog.dismiss()
    }
}
