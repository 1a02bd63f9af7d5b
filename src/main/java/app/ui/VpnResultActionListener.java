/*
 * Handles two buttons on the VPN result screen, chosen by mode, acting through the owning
 * VpnResultActivity.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telvoza.tool.ui.VpnResultActivity;
import com.telvoza.tool.ui.tool.BoosterActivity;

/**
 * mode 0 closes through finishWithAd. Any other value opens the booster and finishes this
 * activity so it leaves the back stack.
 */
public final class VpnResultActionListener implements View.OnClickListener {

    public final int mode;

    public final VpnResultActivity owner;

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                final VpnResultActivity activity = owner;
                // Closing goes through the activity's finishWithAd instead of a plain finish.
                activity.finishWithAd();
                return;
            }
            default: {
                final Activity activity = owner;
                // BoosterActivity is started before finish, so the activity is still a valid
                // context for the Intent.
                activity.startActivity(new Intent(activity, BoosterActivity.class));
                activity.finish();
                return;
            }
        }
    }

    public VpnResultActionListener(VpnResultActivity activity, int mode) {
        this.mode = mode;
        this.owner = activity;
    }

}
