/*
 * Holds typed references to the about screen's views, found once by id so callers skip repeated
 * lookups. Both inflate overloads create the layout and pass its root to bind. bind checks every
 * required child and builds the binding, or throws naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvoza.tool.R;

/**
 * Binding for activity_about: the back button, the app name and the version text.
 */
public final class AboutBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView appName;

  public final ImageView back;

  public final TextView version;

  /**
   * Stores the views as passed, unchecked; only bind proves each one is present and of its
   * declared type.
   */
  public AboutBinding(ConstraintLayout rootView, TextView appName, ImageView back,
      TextView version) {
    this.rootView = rootView;
    this.appName = appName;
    this.back = back;
    this.version = version;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static AboutBinding inflate(LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no parent to build LayoutParams from,
    // so they are ignored.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root when attachToParent is true; the parent must
   * then be non-null.
   */
  public static AboutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AboutBinding bind(View rootView) {
    // Looks up each required child; the first one missing breaks out to the error below.
    int id;
    missingId: {
      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root throws
      // ClassCastException.
      return new AboutBinding((ConstraintLayout) rootView, appName, back, version);
    }
    // Example: if back and version are both missing, the break at back leaves id equal to
    // R.id.back, so only back is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
