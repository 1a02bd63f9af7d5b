/*
 * Sends a click on the create-result screen to one of two actions on its owning activity, chosen
 * by the mode fixed in the constructor.
 */
package app.ui;

import android.view.View;

import com.telvoza.tool.ui.CreateResultActivity;

/**
 * mode 0 closes through finishWithAd, and any other value calls share.
 */
public final class CreateResultClickListener implements View.OnClickListener {

    public final int mode;

    public final CreateResultActivity owner;

    @Override
    public final void onClick(View v) {
        // mode is final, so each instance takes the same branch for its whole life.
        switch (mode) {
            case 0: {
                final CreateResultActivity activity = owner;
                activity.finishWithAd();
                return;
            }
            default: {
                final CreateResultActivity activity = owner;
                activity.share();
                return;
            }
        }
    }

    public CreateResultClickListener(CreateResultActivity activity, int mode) {
        this.mode = mode;
        this.owner = activity;
    }
}
