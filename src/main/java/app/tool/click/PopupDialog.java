/*
 * Builds its view from DialogLimitBinding when first created; the only interaction is the OK text,
 * handled by a ClickHandler holding this dialog.
 */
package app.tool.click;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialog;

import app.binding.DialogLimitBinding;

/**
 * The limit dialog (dialog_limit), shown when the VPN is not available in the user's region; OK
 * closes it.
 */
public final class PopupDialog extends AppCompatDialog {

    public PopupDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogLimitBinding binding = DialogLimitBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvOk.setOnClickListener(new ClickHandler(this));
    }
}
