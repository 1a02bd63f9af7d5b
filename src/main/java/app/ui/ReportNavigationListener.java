/*
 * Acts at the end of a value animation on one of three screens. The launcher switches its Lottie
 * view into a loop. The booster and security screens open their report screen, show a "folder" ad,
 * and close.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;

import com.telvoza.tool.ad.AdController;
import com.telvoza.tool.ui.LauncherActivity;
import com.telvoza.tool.ui.tool.BoosterActivity;
import com.telvoza.tool.ui.tool.BoosterReportActivity;
import com.telvoza.tool.ui.tool.SecurityActivity;
import com.telvoza.tool.ui.tool.SecurityModel;
import com.telvoza.tool.ui.tool.SecurityReportActivity;

/**
 * One animator listener for three screens. The constructor overload sets mode to 0 (launcher), 1
 * (booster) or 2 (security), and the cast of owner in each branch depends on it.
 */
public final class ReportNavigationListener implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;

    public final Object owner;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0: {
                final LauncherActivity activity = (LauncherActivity) owner;
                // Each branch acts only on the frame whose fraction equals 1.0f; other frames fall
                // through to return.
                if (animation.getAnimatedFraction() == 1.0f) {
                    // Keep looping frames 74 to 124
                    activity.getBinding().lottieView.setRepeatCount(-1);
                    activity.getBinding().lottieView.setMinAndMaxFrame(74, 124);
                    // A repeat count of -1 means repeat indefinitely. The frame range is set
                    // before playAnimation, so the restart plays only that segment.
                    activity.getBinding().lottieView.playAnimation();
                }
                return;
            }
            case 1: {
                final Activity activity = (BoosterActivity) owner;
                if (animation.getAnimatedFraction() == 1.0f) {
                    // finish comes last, so the activity is still a usable context for both the
                    // new screen and the ad call.
                    activity.startActivity(new Intent(activity, BoosterReportActivity.class));
                    AdController.INSTANCE.showAd("folder", activity);
                    activity.finish();
                }
                return;
            }
            default: {
                final SecurityActivity activity = (SecurityActivity) owner;
                if (animation.getAnimatedFraction() == 1.0f) {
                    Intent intent = new Intent(activity, SecurityReportActivity.class);
                    // The security model rides along as the data extra, so the report screen gets
                    // the scan results from this activity.
                    SecurityModel model = activity.model;
                    activity.startActivity(intent.putExtra("data", model));
                    // Both report paths show the ad under the same "folder" key.
                    AdController.INSTANCE.showAd("folder", activity);
                    activity.finish();
                }
                return;
            }
        }
    }

    public ReportNavigationListener(LauncherActivity activity) {
        this.mode = 0;
        this.owner = activity;
    }

    public ReportNavigationListener(BoosterActivity activity) {
        this.mode = 1;
        this.owner = activity;
    }

    public ReportNavigationListener(SecurityActivity activity) {
        this.mode = 2;
        this.owner = activity;
    }

}
