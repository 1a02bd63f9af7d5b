/*
 * Inflates or binds the dialog_rate layout, whose LinearLayout root must contain a ScaleRatingBar,
 * and keeps both in one binding object. Each inflate overload ends in bind, the single place where
 * the child is checked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvoza.tool.R;
import com.willy.ratingbar.ScaleRatingBar;

public final class DialogRateBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ScaleRatingBar ratingBar;

  public DialogRateBinding(LinearLayout rootView, ScaleRatingBar ratingBar) {
    this.rootView = rootView;
    this.ratingBar = ratingBar;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static DialogRateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogRateBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // False keeps the returned view as the layout root while the parent, if any, still shapes its
    // layout params; attaching is left to the next step.
    View root = inflater.inflate(R.layout.dialog_rate, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogRateBinding bind(View rootView) {
    // Looks up the required child; if it is missing this breaks out to the error below.
    int id;
    missingId: {
      id = R.id.ratingbar;
      ScaleRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new DialogRateBinding((LinearLayout) rootView, ratingBar);
    }
    // Reached only when the rating bar is missing, so id is always R.id.ratingbar here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
