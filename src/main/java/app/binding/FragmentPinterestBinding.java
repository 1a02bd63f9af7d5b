/*
 * Gives typed access to a LinearLayout layout holding an EditText and a tv_create TextView. Each
 * inflate overload leaves the lookups to bind, which returns a binding only when both children are
 * found.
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

public final class FragmentPinterestBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final EditText editText;

  public final TextView tvCreate;

  public FragmentPinterestBinding(LinearLayout rootView, EditText editText, TextView tvCreate) {
    this.rootView = rootView;
    this.editText = editText;
    this.tvCreate = tvCreate;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentPinterestBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPinterestBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // False here returns the inflated layout root; any given parent shapes only its layout params
    // until the optional attach below.
    View root = inflater.inflate(R.layout.fragment_pinterest, parent, false);
    if (attachToParent) {
      // Requires a parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPinterestBinding bind(View rootView) {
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

      // A root that is not a LinearLayout fails this cast.
      return new FragmentPinterestBinding((LinearLayout) rootView, editText, tvCreate);
    }
    // id holds the child that was not found; a missing tv_create leaves it at R.id.tv_create.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
