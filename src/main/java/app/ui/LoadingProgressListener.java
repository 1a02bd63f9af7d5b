package app.ui;

import android.animation.ValueAnimator;

import com.telvoza.tool.ui.LauncherActivity;
import com.telvoza.tool.ui.tool.NetTestActivity;

import app.binding.NetTestBinding;

/**
 * The constructor overload sets first to 0 for the launcher or 1 for the network test. The cast of
 * second depends on it.
 */
public final class LoadingProgressListener implements ValueAnimator.AnimatorUpdateListener {

    public final int first;

    public final Object second;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (first) {
            case 0: {
                final LauncherActivity activity = (LauncherActivity) second;
                if (animation.getAnimatedFraction() == 1.0f) {
                    // This runs once the animation completes, and the start ad is requested with
                    // no delay.
                    activity.showStartAd(0L);
                }
                return;
            }
            default: {
                final NetTestActivity activity = (NetTestActivity) second;
                ((NetTestBinding) activity.getBinding()).tvPercent.setText(((int) (animation.getAnimatedFraction() * 100)) + "%");
                return;
            }
        }
    }

    public LoadingProgressListener(LauncherActivity activity) {
        this.first = 0;
        this.second = activity;
    }

    public LoadingProgressListener(NetTestActivity activity) {
        this.first = 1;
        this.second = activity;
    }

}
