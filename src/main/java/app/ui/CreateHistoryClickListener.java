package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.telvoza.tool.R;
import com.telvoza.tool.ui.CreateActivity;
import com.telvoza.tool.ui.CreateHistoryFragment;

import app.tool.click.CancelableDialog;

/**
 * Handles two buttons on the create-history screen, chosen by mode: 0 deletes the checked
 * entries, and any other value opens the create screen.
 */
public final class CreateHistoryClickListener implements View.OnClickListener {

    public final int mode;

    public final CreateHistoryFragment owner;

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                final CreateHistoryFragment fragment = owner;
                // selectedCount holds the number of checked items, not a list index. With
                // nothing checked, only a hint toast is shown.
                if (fragment.selectedCount > 0) {
                    CancelableDialog cancelableDialog = new CancelableDialog(fragment.requireContext());
                    String content = fragment.getString(R.string.delete_dialog_content);
                    cancelableDialog.content = content;
                    String cancelText = fragment.getString(R.string.cancel);
                    String confirmText = fragment.getString(R.string.confirm);
                    cancelableDialog.setButtons(cancelText, confirmText, new CreateHistoryConfirmListener(fragment, cancelableDialog));
                    cancelableDialog.show();
                } else {
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.delete_tips), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                final Fragment fragment = owner;
                fragment.startActivity(new Intent(fragment.requireContext(), CreateActivity.class));
                // The host activity is finished after the launch so that back does not return to
                // it.
                fragment.requireActivity().finish();
                return;
            }
        }
    }

    public CreateHistoryClickListener(CreateHistoryFragment fragment, int mode) {
        this.mode = mode;
        this.owner = fragment;
    }

}
