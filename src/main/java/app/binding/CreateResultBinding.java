/*
 * Wraps the activity_create_result layout: inflate builds the view tree and hands its root to
 * bind, which looks up nine required child views in a fixed order and packs them, with the root,
 * into one immutable holder. A caller either inflates fresh or binds a root inflated elsewhere.
 * Both paths end in bind, so a layout lacking any of those ids fails at once with an exception
 * naming the first missing one, and no field is ever left null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvoza.tool.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CreateResultBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final FrameLayout adView;

  public final ImageView bannerView;

  public final ImageView ivBack;

  public final ImageView ivQr;

  public final View topLayout;

  public final TextView tvSave;

  public final TextView tvShare;

  public final ConstraintLayout variableLayout;

  /**
   * toolbar is taken as an argument so bind can require it, but no field keeps it; the other eight
   * views and the root are stored as given.
   */
  public CreateResultBinding(ConstraintLayout rootView, FrameLayout adView,
      ImageView bannerView, ImageView ivBack, ImageView ivQr,
      Toolbar toolbar, View topLayout, TextView tvSave,
      TextView tvShare, ConstraintLayout variableLayout) {
    this.rootView = rootView;
    this.adView = adView;
    this.bannerView = bannerView;
    this.ivBack = ivBack;
    this.ivQr = ivQr;
    this.topLayout = topLayout;
    this.tvSave = tvSave;
    this.tvShare = tvShare;
    this.variableLayout = variableLayout;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static CreateResultBinding inflate(LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  public static CreateResultBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned View is the layout root itself, not
    // parent; parent only supplies layout params. Attaching is done separately below, which needs
    // parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_create_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CreateResultBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.adView;
      // findChildViewById searches the subtree under rootView, not rootView itself. The result is
      // cast to the declared type, so a view of another class under this id throws
      // ClassCastException here.
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.bannerView;
      ImageView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_layout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.variableLayout;
      ConstraintLayout variableLayout = ViewBindings.findChildViewById(rootView, id);
      if (variableLayout == null) {
        break missingId;
      }

      // The cast requires the inflated layout's root to be a ConstraintLayout.
      return new CreateResultBinding((ConstraintLayout) rootView, adView, bannerView, ivBack, ivQr,
          toolbar, topLayout, tvSave, tvShare, variableLayout);
    }
    // id still holds the lookup that failed, and getResourceName turns it into the
    // package:type/entry form, so a missing iv_qr ends the message with id/iv_qr.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
