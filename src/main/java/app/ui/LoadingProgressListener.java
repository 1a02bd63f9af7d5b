/*
 * Reacts to each frame of a value animation on one of two screens. The launcher waits for the last
 * frame to show its start ad, and the network test shows progress as a percentage.
 */
package app.ui;

import android.animation.ValueAnimator;

import com.telvoza.tool.ui.LauncherActivity;
import com.telvoza.tool.ui.tool.NetTestActivity;

/**
 * The constructor overload sets mode to 0 for the launcher or 1 for the network test. The cast of
 * owner depends on it.
 */
public final class LoadingProgressListener implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;

    public final Object owner;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0: {
                final LauncherActivity activity = (LauncherActivity) owner;
                // The exact comparison with 1.0f means the ad call runs only on the frame whose
                // fraction equals 1.0f; earlier frames do nothing.
                if (animation.getAnimatedFraction() == 1.0f) {
                    activity.showStartAd(0L);
                }
                return;
            }
            default: {
                final NetTestActivity activity = (NetTestActivity) owner;
                // The fraction is scaled and truncated toward zero; e.g. 0.457 becomes 45 and is
                // shown as 45%.
                activity.getBinding().tvPercent.setText(((int) (animation.getAnimatedFraction() * 100)) + "%");
                return;
            }
        }
    }

    public LoadingProgressListener(LauncherActivity activity) {
        this.mode = 0;
        this.owner = activity;
    }

    public LoadingProgressListener(NetTestActivity activity) {
        this.mode = 1;
        this.owner = activity;
    }

}
