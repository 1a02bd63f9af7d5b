/*
 * Binds fragment_web into a holder of its LinearLayout root and four children: an EditText, an
 * ivClose image, an rl_input RelativeLayout and a tv_create TextView. inflate creates the tree and
 * hands the root to bind, which returns the holder only when all four are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvoza.tool.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final EditText editText;

  public final ImageView ivClose;

  public final RelativeLayout rlInput;

  public final TextView tvCreate;

  public WebBinding(LinearLayout rootView, EditText editText,
      ImageView ivClose, RelativeLayout rlInput, TextView tvCreate) {
    this.rootView = rootView;
    this.editText = editText;
    this.ivClose = ivClose;
    this.rlInput = rlInput;
    this.tvCreate = tvCreate;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static WebBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WebBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater use it for layout params, while attachToRoot false keeps
    // this layout's root as the result.
    View root = inflater.inflate(R.layout.fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WebBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rl_input;
      // Must be a RelativeLayout; another class under rl_input fails the cast here.
      RelativeLayout rlInput = ViewBindings.findChildViewById(rootView, id);
      if (rlInput == null) {
        break missingId;
      }

      id = R.id.tv_create;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException on this cast.
      return new WebBinding((LinearLayout) rootView, editText, ivClose, rlInput, tvCreate);
    }
    // The resource name reported is that of the first failed lookup, such as id/ivClose when
    // editText exists but ivClose does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
