package app.ui;

import android.view.View;

import com.telvoza.tool.ui.CreateResultActivity;

/**
 * first 0 closes through finishWithAd, and any other value calls share.
 */
public final class CreateResultClickListener implements View.OnClickListener {

    public final int first;

    public final CreateResultActivity second;

    @Override
    public final void onClick(View v) {
        switch (first) {
            case 0: {
                final CreateResultActivity activity = second;
                activity.finishWithAd();
                return;
            }
            default: {
                final CreateResultActivity activity = second;
                activity.share();
                return;
            }
        }
    }

    public CreateResultClickListener(CreateResultActivity activity, int type) {
        this.first = type;
        this.second = activity;
    }
}
