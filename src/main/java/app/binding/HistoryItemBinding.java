/*
 * Holds one history row's four views (icon, selection image, content and title) so a row can be
 * filled without repeated id lookups. inflate creates the row and bind checks it. A row missing
 * any of the four ids never yields a binding, because bind throws instead.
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
 * Binding for item_history, one row of the scan or create history.
 */
public final class HistoryItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView ivItemIcon;

  public final ImageView ivItemSelect;

  public final TextView tvContent;

  public final TextView tvTitle;

  /**
   * Assigns the fields without checking them; the non-null guarantee comes only from bind.
   */
  public HistoryItemBinding(ConstraintLayout rootView, ImageView ivItemIcon,
      ImageView ivItemSelect, TextView tvContent, TextView tvTitle) {
    this.rootView = rootView;
    this.ivItemIcon = ivItemIcon;
    this.ivItemSelect = ivItemSelect;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static HistoryItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root when attachToParent is true; the parent must
   * then be non-null.
   */
  public static HistoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so inflate returns the row root, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HistoryItemBinding bind(View rootView) {
    // Looks up each required child; the first one missing breaks out to the error below.
    int id;
    // This is a plain Java labelled block: break missingId skips the return and jumps to the error
    // code after the block.
    missingId: {
      id = R.id.iv_item_icon;
      ImageView ivItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivItemIcon == null) {
        break missingId;
      }

      id = R.id.iv_item_select;
      ImageView ivItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSelect == null) {
        break missingId;
      }

      // tv_content is looked up before tv_title, in the listed order, and that order decides which
      // id an error reports.
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast succeeds only for a ConstraintLayout root; any other root throws
      // ClassCastException.
      return new HistoryItemBinding((ConstraintLayout) rootView, ivItemIcon, ivItemSelect,
          tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
