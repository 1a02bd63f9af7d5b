/*
 * Binds activity_vpn_result into typed fields for ad containers, status and country images, three
 * tool images with their constraint Group, a top area and two text views. inflate builds the tree
 * and returns whatever bind produces. bind resolves fourteen ids in a fixed order and builds the
 * binding only after each is found. The lookups for toolbar and variableLayout must also succeed,
 * so both views must remain in the layout for bind to return.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvoza.tool.R;

public final class VpnResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final FrameLayout banView;

  @NonNull
  public final ImageView imgBooster;

  @NonNull
  public final ImageView imgSecurity;

  @NonNull
  public final ImageView imgTest;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCountry;

  @NonNull
  public final ImageView ivStatus;

  /**
   * A ConstraintLayout Group is a helper that references other views, and changing its visibility
   * applies to every view it references.
   */
  @NonNull
  public final Group toolLayout;

  /**
   * Typed as a plain View, so whatever widget carries the top_layout id satisfies the lookup.
   */
  @NonNull
  public final View topLayout;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvContent;

  /**
   * Arguments are positional and follow bind's lookup order. Swapping two ImageViews compiles and
   * stores each in the other's field.
   */
  public VpnResultBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adView,
      @NonNull FrameLayout banView, @NonNull ImageView imgBooster, @NonNull ImageView imgSecurity,
      @NonNull ImageView imgTest, @NonNull ImageView ivBack, @NonNull ImageView ivCountry,
      @NonNull ImageView ivStatus, @NonNull Group toolLayout, @NonNull Toolbar toolbar,
      @NonNull View topLayout, @NonNull TextView tvCity, @NonNull TextView tvContent,
      @NonNull ConstraintLayout variableLayout) {
    this.rootView = rootView;
    this.adView = adView;
    this.banView = banView;
    this.imgBooster = imgBooster;
    this.imgSecurity = imgSecurity;
    this.imgTest = imgTest;
    this.ivBack = ivBack;
    this.ivCountry = ivCountry;
    this.ivStatus = ivStatus;
    this.toolLayout = toolLayout;
    this.topLayout = topLayout;
    this.tvCity = tvCity;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VpnResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VpnResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false makes inflate return the layout root instead of parent, which the
    // ConstraintLayout cast in bind relies on. parent, when given, still supplies the layout
    // params.
    View root = inflater.inflate(R.layout.activity_vpn_result, parent, false);
    // Needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VpnResultBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups stop at the first miss. With img_test and tv_city both absent, the exception names
    // img_test.
    missingId: {
      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.banView;
      FrameLayout banView = ViewBindings.findChildViewById(rootView, id);
      if (banView == null) {
        break missingId;
      }

      id = R.id.img_booster;
      ImageView imgBooster = ViewBindings.findChildViewById(rootView, id);
      if (imgBooster == null) {
        break missingId;
      }

      id = R.id.img_security;
      ImageView imgSecurity = ViewBindings.findChildViewById(rootView, id);
      if (imgSecurity == null) {
        break missingId;
      }

      id = R.id.img_test;
      ImageView imgTest = ViewBindings.findChildViewById(rootView, id);
      if (imgTest == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_country;
      ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.toolLayout;
      Group toolLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolLayout == null) {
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

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.variableLayout;
      ConstraintLayout variableLayout = ViewBindings.findChildViewById(rootView, id);
      if (variableLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout unchecked, so any other root type throws
      // ClassCastException after all fourteen lookups pass.
      return new VpnResultBinding((ConstraintLayout) rootView, adView, banView, imgBooster,
          imgSecurity, imgTest, ivBack, ivCountry, ivStatus, toolLayout, toolbar, topLayout, tvCity,
          tvContent, variableLayout);
    }
    // getResourceName maps the failing id to its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
