/*
 * Wraps one create-type cell's icon, selection image and name text as typed fields. inflate builds
 * the cell, and bind resolves the three children in order. It returns a binding only when all
 * three exist and otherwise throws with the first missing id's name.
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
 * Binding for item_create_type, one cell of the create-type grid.
 */
public final class CreateViewItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView ivItemIcon;

  public final ImageView ivItemSelect;

  public final TextView nameView;

  public CreateViewItemBinding(ConstraintLayout rootView, ImageView ivItemIcon,
      ImageView ivItemSelect, TextView nameView) {
    this.rootView = rootView;
    this.ivItemIcon = ivItemIcon;
    this.ivItemSelect = ivItemSelect;
    this.nameView = nameView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static CreateViewItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root when attachToParent is true; the parent must
   * then be non-null.
   */
  public static CreateViewItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // A parent passed here only shapes the root's LayoutParams; with attachToRoot false the cell
    // stays unattached unless attachToParent asks for it.
    View root = inflater.inflate(R.layout.item_create_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CreateViewItemBinding bind(View rootView) {
    // Looks up each required child; the first one missing breaks out to the error below.
    int id;
    missingId: {
      id = R.id.iv_item_icon;
      // Each lookup searches below the root only, so the cell root itself never matches one of
      // these ids.
      ImageView ivItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivItemIcon == null) {
        break missingId;
      }

      id = R.id.iv_item_select;
      ImageView ivItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSelect == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException.
      return new CreateViewItemBinding((ConstraintLayout) rootView, ivItemIcon, ivItemSelect,
          nameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null; for example, a layout without name_view produces a
    // message naming id/name_view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
