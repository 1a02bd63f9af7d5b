/*
 * content, message and the button texts are read only in onCreate, so they must be set before the
 * dialog is first shown. Later changes do not update the views.
 */
package app.tool.click;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialog;

import app.binding.CommonDialogBinding;

/**
 * The app's confirm dialog (dialog_common): a text with a cancel and a confirm button. The text is
 * content, or message when content is unset. Cancel calls cancelListener.onCancel() and confirm
 * calls cancelListener.onConfirm(); the listener dismisses the dialog.
 */
public class CancelableDialog extends AppCompatDialog {

    public interface CancelListener {
        void onConfirm();

        void onCancel();
    }

    public String content;

    public String message;

    public CancelListener cancelListener;

    private String cancelText;

    private String confirmText;

    public CancelableDialog(Context context) {
        super(context);
    }

    public void setButtons(String cancelText, String confirmText, CancelListener listener) {
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.cancelListener = listener;
    }

    /**
     * Same as setButtons; either name may be called.
     */
    public void setButton(String cancelText, String confirmText, CancelListener listener) {
        setButtons(cancelText, confirmText, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonDialogBinding binding = CommonDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // With both content and message null, the text view is given null and shows nothing.
        binding.dialogContent.setText(content != null ? content : message);
        // A null label keeps the text the layout gives that button.
        if (cancelText != null) {
            binding.cancel.setText(cancelText);
        }
        if (confirmText != null) {
            binding.confirm.setText(confirmText);
        }
        binding.cancel.setOnClickListener(new ClickHandler(this));
        // Without a listener, confirm does nothing, and the dialog stays open because only the
        // listener dismisses it.
        binding.confirm.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onConfirm();
            }
        });
    }
}
