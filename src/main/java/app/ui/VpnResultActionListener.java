package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telvoza.tool.ui.VpnResultActivity;
import com.telvoza.tool.ui.tool.BoosterActivity;

/**
 * first 0 closes through finishWithAd. Any other value opens the booster and finishes this
 * activity so it leaves the back stack.
 */
public final class VpnResultActionListener implements View.OnClickListener {

    public final int first;

    public final VpnResultActivity second;

    @Override
    public final void onClick(View v) {
        switch (first) {
            case 0: {
                final VpnResultActivity activity = second;
                activity.finishWithAd();
                return;
            }
            default: {
                final Activity activity = second;
                activity.startActivity(new Intent(activity, BoosterActivity.class));
                activity.finish();
                return;
            }
        }
    }

    public VpnResultActionListener(VpnResultActivity activity, int type) {
        this.first = type;
        this.second = activity;
    }

}
