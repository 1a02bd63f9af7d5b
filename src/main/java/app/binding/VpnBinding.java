/*
 * Binds fragment_vpn into a holder of its ConstraintLayout root and child views. inflate creates
 * the tree and delegates to bind, which performs fourteen lookups in a fixed order and throws
 * naming the first id it cannot find. Ten found views are stored in their own fields, and five of
 * those are stored again under a second name. Each such pair of fields refers to one object, so a
 * change made through either shows through the other. The toolbar, ic_right, ivConnecting and
 * vpnBg views are required but not kept.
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
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.telvoza.tool.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_vpn. bind checks fifteen views; eleven are kept, five of them also
 * under the names VpnConnectFragment and the listeners read (adContainer ... serverPickerButton).
 * Every check must pass, kept or not.
 */
public final class VpnBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final FrameLayout adView;

  public final ImageView connectedView;

  public final LottieAnimationView connectingAnim;

  /**
   * Filled from the view whose id is connectingView; the connectingView field below holds this
   * same Group.
   */
  public final Group connectingGroup;

  public final ImageView disconnectView;

  /**
   * The FrameLayout with id rootView below the root, distinct from the rootView field.
   */
  public final FrameLayout rootLayout;

  public final ImageView serverIcon;

  public final TextView serverName;

  public final View serverView;

  public final TextView tvStatus;

  /**
   * The five fields from here down are second names for objects stored above: adContainer is
   * adView, connectingView is connectingGroup, serverPickerArea is serverView, connectButton is
   * connectedView, and serverPickerButton is disconnectView.
   */
  public final FrameLayout adContainer;

  public final Group connectingView;

  public final View serverPickerArea;

  public final ImageView connectButton;

  public final ImageView serverPickerButton;

  /**
   * Parameters follow the order of the lookups in bind, not the field order. The call at the end
   * of bind must keep that order, because a swap between adjacent ImageView parameters would
   * compile without error.
   */
  public VpnBinding(ConstraintLayout rootView, FrameLayout adView,
      ImageView connectedView, LottieAnimationView connectingAnim,
      Group connectingGroup, ImageView disconnectView,
      ImageView icRight, ImageView ivConnecting,
      FrameLayout rootLayout, ImageView serverIcon,
      TextView serverName, View serverView, Toolbar toolbar,
      TextView tvStatus, ImageView vpnBg) {
    this.rootView = rootView;
    this.adView = adView;
    this.connectedView = connectedView;
    this.connectingAnim = connectingAnim;
    this.connectingGroup = connectingGroup;
    this.disconnectView = disconnectView;
    this.rootLayout = rootLayout;
    this.serverIcon = serverIcon;
    this.serverName = serverName;
    this.serverView = serverView;
    this.tvStatus = tvStatus;
    // Assigned from the same parameters as the originals, so each alias always equals its source
    // field.
    this.adContainer = adView;
    this.connectingView = connectingGroup;
    this.serverPickerArea = serverView;
    this.connectButton = connectedView;
    this.serverPickerButton = disconnectView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static VpnBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VpnBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The flag never reaches the inflater; addView below attaches once when asked, and parent must
    // be non-null then.
    View root = inflater.inflate(R.layout.fragment_vpn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VpnBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.connectedView;
      ImageView connectedView = ViewBindings.findChildViewById(rootView, id);
      if (connectedView == null) {
        break missingId;
      }

      id = R.id.connectingAnim;
      LottieAnimationView connectingAnim = ViewBindings.findChildViewById(rootView, id);
      if (connectingAnim == null) {
        break missingId;
      }

      // The id connectingView resolves to a ConstraintLayout Group, a helper that controls the
      // visibility of the views it references rather than a parent of them.
      id = R.id.connectingView;
      Group connectingGroup = ViewBindings.findChildViewById(rootView, id);
      if (connectingGroup == null) {
        break missingId;
      }

      id = R.id.disconnectView;
      ImageView disconnectView = ViewBindings.findChildViewById(rootView, id);
      if (disconnectView == null) {
        break missingId;
      }

      id = R.id.ic_right;
      ImageView icRight = ViewBindings.findChildViewById(rootView, id);
      if (icRight == null) {
        break missingId;
      }

      id = R.id.ivConnecting;
      ImageView ivConnecting = ViewBindings.findChildViewById(rootView, id);
      if (ivConnecting == null) {
        break missingId;
      }

      // findChildViewById skips rootView itself, so this id must belong to a descendant.
      id = R.id.rootView;
      FrameLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.serverIcon;
      ImageView serverIcon = ViewBindings.findChildViewById(rootView, id);
      if (serverIcon == null) {
        break missingId;
      }

      id = R.id.serverName;
      TextView serverName = ViewBindings.findChildViewById(rootView, id);
      if (serverName == null) {
        break missingId;
      }

      id = R.id.serverView;
      View serverView = ViewBindings.findChildViewById(rootView, id);
      if (serverView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Typed as the appcompat Toolbar; it must be present even though the holder drops it.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.vpnBg;
      ImageView vpnBg = ViewBindings.findChildViewById(rootView, id);
      if (vpnBg == null) {
        break missingId;
      }

      return new VpnBinding((ConstraintLayout) rootView, adView, connectedView, connectingAnim,
          connectingGroup, disconnectView, icRight, ivConnecting, rootLayout, serverIcon,
          serverName, serverView, toolbar, tvStatus, vpnBg);
    }
    // id holds the failed lookup. A layout lacking only vpnBg, which is checked last, passes every
    // earlier lookup before this throw names id/vpnBg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
