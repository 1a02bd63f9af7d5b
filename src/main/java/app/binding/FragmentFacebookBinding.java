/*
 * Gives typed access to a LinearLayout layout holding an EditText and a tv_create TextView. Both
 * inflate overloads hand the new tree to bind, which finds the two children in order and either
 * builds the binding or throws naming the first id it could not find.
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

public final class FragmentFacebookBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final EditText editText;

  public final TextView tvCreate;

  public FragmentFacebookBinding(LinearLayout rootView, EditText editText, TextView tvCreate) {
    this.rootView = rootView;
    this.editText = editText;
    this.tvCreate = tvCreate;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentFacebookBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFacebookBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params here; with false, inflate returns the layout root
    // itself.
    View root = inflater.inflate(R.layout.fragment_facebook, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must not be null, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFacebookBinding bind(View rootView) {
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

      // Constructor arguments follow the lookup order; the root must really be a LinearLayout or
      // the cast throws.
      return new FragmentFacebookBinding((LinearLayout) rootView, editText, tvCreate);
    }
    // id is whichever lookup failed: if editText is found but tv_create is not, id is
    // R.id.tv_create.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
