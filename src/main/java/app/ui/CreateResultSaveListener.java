/*
 * Handles two buttons on the create-result screen, chosen by the constructor's mode, acting
 * through the owning CreateResultActivity.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telvoza.tool.ui.CreateResultActivity;
import com.telvoza.tool.ui.ScanActivity;

import permission.PermissionRequest;

/**
 * mode 0 saves the image after asking for storage write permission. Any other value returns to
 * scanning.
 */
public final class CreateResultSaveListener implements View.OnClickListener {

    public final int mode;

    public final CreateResultActivity owner;

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                final CreateResultActivity activity = owner;
                final PermissionRequest permissionRequest = new PermissionRequest(activity);
                permissionRequest.add("android.permission.WRITE_EXTERNAL_STORAGE");
                // This listener only starts the permission request. The saving itself is done by
                // SavePhotoCallback, which is handed the activity.
                permissionRequest.request(new CreateResultActivity.SavePhotoCallback(activity));
                return;
            }
            default: {
                final Activity activity = owner;
                activity.startActivity(new Intent(activity, ScanActivity.class));
                // Finishing after starting ScanActivity drops the result screen from the back
                // stack, so back from scanning does not return here.
                activity.finish();
                return;
            }
        }
    }

    public CreateResultSaveListener(CreateResultActivity activity, int mode) {
        this.mode = mode;
        this.owner = activity;
    }

}
