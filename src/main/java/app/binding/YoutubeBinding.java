/*
 * Binds the EditText and the create TextView of the YouTube form layout to final fields. Every
 * inflate call funnels into bind, which checks editText and then tv_create under the root. It
 * throws a NullPointerException naming the first absent ID; with both present it wraps them with
 * the root, which must be a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvoza.tool.R;

/**
 * Binding for fragment_youtube. Both the EditText and the TextView are required.
 */
public final class YoutubeBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final EditText editText;

  public final TextView tvCreate;

  /**
   * The constructor stores the views as given without checks; bind is the path that verifies them.
   */
  public YoutubeBinding(LinearLayout rootView, EditText editText, TextView tvCreate) {
    this.rootView = rootView;
    this.editText = editText;
    this.tvCreate = tvCreate;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a parent during inflation.
   */
  public static YoutubeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root when attachToParent is true; the parent must
   * then be non-null.
   */
  public static YoutubeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_youtube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static YoutubeBinding bind(View rootView) {
    // Looks up each required child; the first one missing breaks out to the error below.
    int id;
    missingId: {
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.tv_create;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      return new YoutubeBinding((LinearLayout) rootView, editText, tvCreate);
    }
    // Reached only by a break, so id names the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
