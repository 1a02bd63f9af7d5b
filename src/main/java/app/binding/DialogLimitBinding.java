/*
 * Inflates or binds the dialog_limit layout and checks that its ConstraintLayout root holds four
 * TextView children before any binding object exists. Both inflate overloads end in bind, so a
 * missing child fails the same way whether the tree was just inflated or came from elsewhere.
 * Callers then use getRoot as the dialog content and tvOk as the one child the binding keeps.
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

public final class DialogLimitBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView tvOk;

  public DialogLimitBinding(ConstraintLayout rootView, TextView dialogContent,
      TextView dialogTitle, TextView limitChina, TextView tvOk) {
    this.rootView = rootView;
    this.tvOk = tvOk;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static DialogLimitBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogLimitBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passes false even when a parent is given, so the parent only supplies layout params and the
    // call returns the inflated layout root rather than the parent; attaching is done below
    // instead.
    View root = inflater.inflate(R.layout.dialog_limit, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; the one-argument inflate passes null with
      // false, so it never gets here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogLimitBinding bind(View rootView) {
    // Looks up each required child; the first one missing breaks out to the error below.
    int id;
    missingId: {
      id = R.id.dialog_content;
      TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.limit_china;
      TextView limitChina = ViewBindings.findChildViewById(rootView, id);
      if (limitChina == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; a view of any other type throws
      // ClassCastException here.
      return new DialogLimitBinding((ConstraintLayout) rootView, dialogContent, dialogTitle,
          limitChina, tvOk);
    }
    // id still holds the last id tried, which is the one not found: a missing dialog_title leaves
    // id at R.id.dialog_title, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
