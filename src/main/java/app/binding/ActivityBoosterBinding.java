/*
 * Binds the booster screen's back image and Lottie animation view so callers reach them as typed
 * fields. inflate builds the layout and hands its root to bind. bind looks up both children and
 * throws with the missing id's resource name instead of returning a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telvoza.tool.R;

/**
 * Binding for activity_booster: the back button and the boost animation.
 */
public final class ActivityBoosterBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView actionButton;

  public final LottieAnimationView animationView;

  public ActivityBoosterBinding(ConstraintLayout rootView, ImageView actionButton,
      LottieAnimationView animationView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.animationView = animationView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActivityBoosterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root when attachToParent is true; the parent must
   * then be non-null.
   */
  public static ActivityBoosterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not the parent; the parent
    // only supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_booster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBoosterBinding bind(View rootView) {
    // Looks up each required child; the first one missing breaks out to the error below.
    int id;
    missingId: {
      id = R.id.actionButton;
      // The lookup searches the root's descendants only; a view of another class under this id
      // fails the assignment with ClassCastException.
      ImageView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      return new ActivityBoosterBinding((ConstraintLayout) rootView, actionButton, animationView);
    }
    // id still holds the value set just before the failed lookup, for example R.id.animationView
    // when only the animation is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
