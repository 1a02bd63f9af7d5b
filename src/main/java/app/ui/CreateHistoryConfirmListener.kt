package app.ui

import com.telvoza.tool.ui.CreateHistoryFragment
import app.tool.click.CancelableDialog

class CreateHistoryConfirmListener(val fragment: CreateHistoryFragment, val dialog: CancelableDialog) : CancelableDialog.CancelListener {

    override fun onConfirm() {
        // Only the selected items are deleted. The create tab then leaves edit mode before the
        // dialog closes.
        val histories = fragment.historyAdapter.data.filter { it.selected }
        fragment.viewModel.deleteHistories(histories)
        fragment.viewModel.leaveCreateEditMode(fragment.typeLazy.value)
        dialog.dismiss()
    }

    override fun onCancel() {
        dialog.dismiss()
    }
}
