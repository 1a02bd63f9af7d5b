/*
 * Binds fragment_twitter, a layout with a LinearLayout root, an EditText and a tv_create TextView.
 * inflate creates the tree and hands it to bind. bind looks both children up and returns them in
 * an immutable holder, or throws if either is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvoza.tool.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwitterBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final EditText editText;

  public final TextView tvCreate;

  public TwitterBinding(LinearLayout rootView, EditText editText,
      TextView tvCreate) {
    this.rootView = rootView;
    this.editText = editText;
    this.tvCreate = tvCreate;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static TwitterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TwitterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; attaching is left to addView below, so the return value is always
    // this layout's root.
    View root = inflater.inflate(R.layout.fragment_twitter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TwitterBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // Reached only when editText was found; if both are missing, the message names editText.
      id = R.id.tv_create;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      // The root must be a LinearLayout here, unlike the ConstraintLayout roots of the other
      // holders.
      return new TwitterBinding((LinearLayout) rootView, editText, tvCreate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
