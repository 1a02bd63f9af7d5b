/*
 * Binds the privacy screen's policy text and its agree and disagree text views. inflate creates
 * the layout and bind resolves btn_agree, btn_disagree and tv_content in that order. It returns a
 * complete binding or throws with the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvoza.tool.R;

/**
 * Binding for activity_privacy: the policy text and the agree / disagree buttons.
 */
public final class PrivacyBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView btnAgree;

  public final TextView btnDisagree;

  public final TextView tvContent;

  /**
   * All three children are TextViews, including both buttons; the fields are stored without
   * checks.
   */
  public PrivacyBinding(ConstraintLayout rootView, TextView btnAgree, TextView btnDisagree,
      TextView tvContent) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
    this.tvContent = tvContent;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static PrivacyBinding inflate(LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes become no LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root when attachToParent is true; the parent must
   * then be non-null.
   */
  public static PrivacyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PrivacyBinding bind(View rootView) {
    // Looks up each required child; the first one missing breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_agree;
      // Searches only the root's descendants; a view other than a TextView under btn_agree fails
      // the assignment with ClassCastException.
      TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_disagree;
      TextView btnDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btnDisagree == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new PrivacyBinding((ConstraintLayout) rootView, btnAgree, btnDisagree, tvContent);
    }
    // For example, with tv_content absent, both buttons are found, the third lookup breaks and the
    // message names id/tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
