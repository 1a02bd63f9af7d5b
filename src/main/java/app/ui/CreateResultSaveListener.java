package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telvoza.tool.ui.CreateResultActivity;
import com.telvoza.tool.ui.ScanActivity;

import permission.PermissionRequest;

/**
 * first 0 saves the image after asking for storage write permission. Any other value returns to
 * scanning.
 */
public final class CreateResultSaveListener implements View.OnClickListener {

    public final int first;

    public final CreateResultActivity second;

    @Override
    public final void onClick(View v) {
        switch (first) {
            case 0: {
                final CreateResultActivity activity = second;
                final PermissionRequest permissionRequest = new PermissionRequest(activity);
                permissionRequest.add("android.permission.WRITE_EXTERNAL_STORAGE");
                // The save is passed to the request as a callback and is not run here directly.
                permissionRequest.request(new CreateResultActivity.SavePhotoCallback(activity));
                return;
            }
            default: {
                final Activity activity = second;
                activity.startActivity(new Intent(activity, ScanActivity.class));
                // Finishing keeps the result screen off the back stack.
                activity.finish();
                return;
            }
        }
    }

    public CreateResultSaveListener(CreateResultActivity activity, int type) {
        this.first = type;
        this.second = activity;
    }

}
