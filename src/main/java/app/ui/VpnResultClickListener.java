package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telvoza.tool.ui.VpnResultActivity;
import com.telvoza.tool.ui.tool.NetTestActivity;
import com.telvoza.tool.ui.tool.SecurityActivity;

/**
 * Two buttons on the VPN result screen, chosen by mode: 0 opens the security scan, and any other
 * value opens the network test. Both finish this activity so that back skips it.
 */
public final class VpnResultClickListener implements View.OnClickListener {

    public final int mode;

    public final VpnResultActivity owner;

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                final Activity activity = owner;
                activity.startActivity(new Intent(activity, SecurityActivity.class));
                activity.finish();
                return;
            }
            default: {
                final Activity activity = owner;
                activity.startActivity(new Intent(activity, NetTestActivity.class));
                activity.finish();
                return;
            }
        }
    }

    public VpnResultClickListener(VpnResultActivity activity, int mode) {
        this.mode = mode;
        this.owner = activity;
    }

}
