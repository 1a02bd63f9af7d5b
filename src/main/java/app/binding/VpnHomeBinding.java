/*
 * Binds the five required children of the settings tab layout to final fields. inflate always
 * inflates the layout and hands its root to bind. bind checks the children in the order
 * actionButton, adContainer, firstEntry, secondEntry, thirdEntry and throws for the first one
 * absent, naming its resource. The three entry rows are typed as plain View, so any view kind fits
 * them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvoza.tool.R;

/**
 * Binding for fragment_vpn_home, the settings tab: the About row (actionButton), the privacy,
 * rate and share rows and the ad container.
 */
public final class VpnHomeBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final View actionButton;

  /**
   * Typed as FrameLayout, so bind fails with ClassCastException if the view under this ID is of
   * another kind.
   */
  public final FrameLayout adContainer;

  public final View firstEntry;

  public final View secondEntry;

  public final View thirdEntry;

  public VpnHomeBinding(ConstraintLayout rootView, View actionButton, FrameLayout adContainer,
      View firstEntry, View secondEntry, View thirdEntry) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.adContainer = adContainer;
    this.firstEntry = firstEntry;
    this.secondEntry = secondEntry;
    this.thirdEntry = thirdEntry;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static VpnHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root when attachToParent is true; the parent must
   * then be non-null.
   */
  public static VpnHomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vpn_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in field order and stop at the first missing ID, so a layout missing several
   * children reports only the earliest of them.
   */
  public static VpnHomeBinding bind(View rootView) {
    // Looks up each required child; the first one missing breaks out to the error below.
    int id;
    missingId: {
      id = R.id.actionButton;
      View actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.firstEntry;
      View firstEntry = ViewBindings.findChildViewById(rootView, id);
      if (firstEntry == null) {
        break missingId;
      }

      id = R.id.secondEntry;
      View secondEntry = ViewBindings.findChildViewById(rootView, id);
      if (secondEntry == null) {
        break missingId;
      }

      id = R.id.thirdEntry;
      View thirdEntry = ViewBindings.findChildViewById(rootView, id);
      if (thirdEntry == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast throws for any other root type.
      return new VpnHomeBinding((ConstraintLayout) rootView, actionButton, adContainer, firstEntry,
          secondEntry, thirdEntry);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
