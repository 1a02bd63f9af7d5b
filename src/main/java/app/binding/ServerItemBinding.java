/*
 * Holds the views of one item_server row: the root ConstraintLayout plus the delay, fastest, icon,
 * name and selected views. inflate builds the row and hands its root to bind. bind resolves five
 * child ids and returns a binding in which itemLayout and rootView are the same object. A missing
 * child ends bind with a NullPointerException that carries the child's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvoza.tool.R;

public final class ServerItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind takes it from the root itself instead of a child lookup.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView itemDelay;

  @NonNull
  public final TextView itemFastest;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final ImageView itemSelected;

  public ServerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemLayout, @NonNull TextView itemDelay,
      @NonNull TextView itemFastest, @NonNull ImageView itemIcon, @NonNull TextView itemName,
      @NonNull ImageView itemSelected) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.itemDelay = itemDelay;
    this.itemFastest = itemFastest;
    this.itemIcon = itemIcon;
    this.itemName = itemName;
    this.itemSelected = itemSelected;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ServerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the row root instead of parent. A non-null
    // parent still shapes the row's layout params.
    View root = inflater.inflate(R.layout.item_server, parent, false);
    // A null parent with attachToParent true throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServerItemBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when a child is also missing.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      // Children are checked in order, so if item_delay and item_name are both absent, only
      // item_delay appears in the error.
      id = R.id.item_delay;
      TextView itemDelay = ViewBindings.findChildViewById(rootView, id);
      if (itemDelay == null) {
        break missingId;
      }

      id = R.id.item_fastest;
      TextView itemFastest = ViewBindings.findChildViewById(rootView, id);
      if (itemFastest == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_selected;
      ImageView itemSelected = ViewBindings.findChildViewById(rootView, id);
      if (itemSelected == null) {
        break missingId;
      }

      return new ServerItemBinding((ConstraintLayout) rootView, itemLayout, itemDelay, itemFastest,
          itemIcon, itemName, itemSelected);
    }
    // The id left in id is the first one that failed, and getResourceName turns it into its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
