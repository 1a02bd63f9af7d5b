/*
 * Turns a button click on the scan-history screen into either a confirmed delete or closing the
 * screen. The delete path reads the fragment's selectedCount, which ScanHistoryItemListener keeps
 * up to date, and hands the removal itself to ScanHistoryConfirmListener through the dialog's
 * confirm button.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.telvoza.tool.R;
import com.telvoza.tool.ui.ScanHistoryFragment;

import app.tool.click.CancelableDialog;

/**
 * mode 0 deletes the checked history entries, and any other value closes the hosting activity.
 */
public final class ScanHistoryClickListener implements View.OnClickListener {

    public final int mode;

    public final ScanHistoryFragment owner;

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                final ScanHistoryFragment fragment = owner;
                // selectedCount holds the number of checked items, not a position. With nothing
                // checked, only a hint toast is shown.
                if (fragment.selectedCount > 0) {
                    // requireContext throws IllegalStateException if the fragment is not attached,
                    // so this click is only valid while the fragment is on screen.
                    CancelableDialog cancelableDialog = new CancelableDialog(fragment.requireContext());
                    String content = fragment.getString(R.string.delete_dialog_content);
                    cancelableDialog.content = content;
                    String cancelText = fragment.getString(R.string.cancel);
                    String confirmText = fragment.getString(R.string.confirm);
                    // The confirm listener receives both the fragment and the dialog, so it can
                    // reach the checked entries and the dialog once confirm is pressed.
                    cancelableDialog.setButtons(cancelText, confirmText, new ScanHistoryConfirmListener(fragment, cancelableDialog));
                    cancelableDialog.show();
                } else {
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.delete_tips), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                final Fragment fragment = owner;
                // This finishes the hosting activity, which closes the whole screen and not just
                // this fragment.
                fragment.requireActivity().finish();
                return;
            }
        }
    }

    public ScanHistoryClickListener(ScanHistoryFragment fragment, int mode) {
        this.mode = mode;
        this.owner = fragment;
    }
}
