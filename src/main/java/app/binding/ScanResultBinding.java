/*
 * Binds the activity_scan_result layout into one object whose public final fields point at its
 * image, text and container views. inflate creates the view tree and hands its root to bind. bind
 * resolves every required id in a fixed order and constructs the binding only after all of them
 * are found, so no partly filled instance is ever created. bind also requires views with the ids
 * layout and toolbar, and removing either from the layout makes bind throw.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvoza.tool.R;

public final class ScanResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final ImageView bannerView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvScanTime;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout variableLayout;

  public ScanResultBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adView,
      @NonNull ImageView bannerView, @NonNull ImageView ivBack, @NonNull ImageView ivType,
      @NonNull ConstraintLayout layout, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout topLayout, @NonNull TextView tvContent, @NonNull TextView tvCopy,
      @NonNull TextView tvOpen, @NonNull TextView tvScanTime, @NonNull TextView tvShare,
      @NonNull TextView tvTitle, @NonNull ConstraintLayout variableLayout) {
    this.rootView = rootView;
    this.adView = adView;
    this.bannerView = bannerView;
    this.ivBack = ivBack;
    this.ivType = ivType;
    this.topLayout = topLayout;
    this.tvContent = tvContent;
    this.tvCopy = tvCopy;
    this.tvOpen = tvOpen;
    this.tvScanTime = tvScanTime;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
    this.variableLayout = variableLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no parent-derived layout params, and attaching it
    // somewhere is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root rather than
    // parent. That keeps bind's cast valid, and parent, if given, still supplies the layout
    // params.
    View root = inflater.inflate(R.layout.activity_scan_result, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanResultBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups stop at the first miss, so if both tv_copy and tv_share are absent, the error names
    // only tv_copy.
    missingId: {
      id = R.id.adView;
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

      id = R.id.iv_type;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tv_scan_time;
      TextView tvScanTime = ViewBindings.findChildViewById(rootView, id);
      if (tvScanTime == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.variableLayout;
      ConstraintLayout variableLayout = ViewBindings.findChildViewById(rootView, id);
      if (variableLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so binding a root of any other type
      // throws ClassCastException after every child lookup has already succeeded.
      return new ScanResultBinding((ConstraintLayout) rootView, adView, bannerView, ivBack, ivType,
          layout, toolbar, topLayout, tvContent, tvCopy, tvOpen, tvScanTime, tvShare, tvTitle,
          variableLayout);
    }
    // For a missing tv_open, the message is the fixed prefix followed by the full resource name
    // that getResourceName returns for that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
