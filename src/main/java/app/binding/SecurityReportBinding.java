/*
 * Binds the activity_security_report layout, whose root ConstraintLayout holds ad containers, a
 * back button, a test button, several plain views and text views. inflate produces the view tree
 * and ends in bind. bind resolves nineteen child ids one after another and constructs the binding
 * only after every one is found. The lookups for ip_address, mac_address, net_type,
 * network_details, security, signal_strength and toolbar must also succeed, so those views must
 * stay in the layout. The fields expose the tv_ prefixed text views and the remaining controls.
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

public final class SecurityReportBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final FrameLayout banView;

  /**
   * Typed as a plain View, so any widget with the bottom_view id satisfies the lookup.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Filled from the id speed_test, not from an id matching the field name.
   */
  @NonNull
  public final View speedTestView;

  /**
   * Filled from the id testNow, so renaming that id in the layout makes bind throw.
   */
  @NonNull
  public final TextView testButton;

  /**
   * Filled from the id theme_color and typed as a plain View.
   */
  @NonNull
  public final View themeColorView;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvMac;

  @NonNull
  public final TextView tvNetType;

  @NonNull
  public final TextView tvSecurity;

  @NonNull
  public final TextView tvSignal;

  /**
   * Parameters follow bind's lookup order rather than field order. Arguments are positional, so
   * swapping two TextViews compiles and places each view in the other's field.
   */
  public SecurityReportBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adView,
      @NonNull FrameLayout banView, @NonNull View bottomView, @NonNull TextView ipAddress,
      @NonNull ImageView ivBack, @NonNull TextView macAddress, @NonNull TextView netType,
      @NonNull TextView networkDetails, @NonNull TextView security,
      @NonNull TextView signalStrength, @NonNull View speedTestView, @NonNull TextView testButton,
      @NonNull View themeColorView, @NonNull Toolbar toolbar, @NonNull TextView tvIp,
      @NonNull TextView tvMac, @NonNull TextView tvNetType, @NonNull TextView tvSecurity,
      @NonNull TextView tvSignal) {
    this.rootView = rootView;
    this.adView = adView;
    this.banView = banView;
    this.bottomView = bottomView;
    this.ivBack = ivBack;
    this.speedTestView = speedTestView;
    this.testButton = testButton;
    this.themeColorView = themeColorView;
    this.tvIp = tvIp;
    this.tvMac = tvMac;
    this.tvNetType = tvNetType;
    this.tvSecurity = tvSecurity;
    this.tvSignal = tvSignal;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root that bind casts, not the
    // parent. A given parent still provides the layout params.
    View root = inflater.inflate(R.layout.activity_security_report, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityReportBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run in the listed order and stop at the first miss. With both net_type and tv_signal
    // absent, only net_type is reported.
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

      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.ip_address;
      TextView ipAddress = ViewBindings.findChildViewById(rootView, id);
      if (ipAddress == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.mac_address;
      TextView macAddress = ViewBindings.findChildViewById(rootView, id);
      if (macAddress == null) {
        break missingId;
      }

      id = R.id.net_type;
      TextView netType = ViewBindings.findChildViewById(rootView, id);
      if (netType == null) {
        break missingId;
      }

      id = R.id.network_details;
      TextView networkDetails = ViewBindings.findChildViewById(rootView, id);
      if (networkDetails == null) {
        break missingId;
      }

      id = R.id.security;
      TextView security = ViewBindings.findChildViewById(rootView, id);
      if (security == null) {
        break missingId;
      }

      id = R.id.signal_strength;
      TextView signalStrength = ViewBindings.findChildViewById(rootView, id);
      if (signalStrength == null) {
        break missingId;
      }

      id = R.id.speed_test;
      View speedTestView = ViewBindings.findChildViewById(rootView, id);
      if (speedTestView == null) {
        break missingId;
      }

      id = R.id.testNow;
      TextView testButton = ViewBindings.findChildViewById(rootView, id);
      if (testButton == null) {
        break missingId;
      }

      id = R.id.theme_color;
      View themeColorView = ViewBindings.findChildViewById(rootView, id);
      if (themeColorView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_mac;
      TextView tvMac = ViewBindings.findChildViewById(rootView, id);
      if (tvMac == null) {
        break missingId;
      }

      id = R.id.tv_net_type;
      TextView tvNetType = ViewBindings.findChildViewById(rootView, id);
      if (tvNetType == null) {
        break missingId;
      }

      id = R.id.tv_security;
      TextView tvSecurity = ViewBindings.findChildViewById(rootView, id);
      if (tvSecurity == null) {
        break missingId;
      }

      id = R.id.tv_signal;
      TextView tvSignal = ViewBindings.findChildViewById(rootView, id);
      if (tvSignal == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, and any other type throws ClassCastException only
      // after all nineteen lookups have passed.
      return new SecurityReportBinding((ConstraintLayout) rootView, adView, banView, bottomView,
          ipAddress, ivBack, macAddress, netType, networkDetails, security, signalStrength,
          speedTestView, testButton, themeColorView, toolbar, tvIp, tvMac, tvNetType, tvSecurity,
          tvSignal);
    }
    // getResourceName converts the int id into its package:type/name form, so the message shows a
    // readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
