/*
 * Wraps a LinearLayout layout whose children are an EditText and a tv_create TextView. Whichever
 * inflate overload is used, bind does the lookups, so every binding returned has both fields set
 * or the call throws with the missing resource name.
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

public final class FragmentInstagramBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final EditText editText;

  public final TextView tvCreate;

  public FragmentInstagramBinding(LinearLayout rootView, EditText editText, TextView tvCreate) {
    this.rootView = rootView;
    this.editText = editText;
    this.tvCreate = tvCreate;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentInstagramBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentInstagramBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With false, inflate hands back the new layout root, and the parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.fragment_instagram, parent, false);
    if (attachToParent) {
      // attachToParent true needs a parent; the one-argument overload never takes this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentInstagramBinding bind(View rootView) {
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

      // The root has to be a LinearLayout for this cast to succeed.
      return new FragmentInstagramBinding((LinearLayout) rootView, editText, tvCreate);
    }
    // The message names the child that failed: a missing editText leaves id at R.id.editText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
