/*
 * Binds the booster report screen: two FrameLayout ad containers, the bgReport image and the
 * report RecyclerView. bind looks them up in the listed order and builds the binding only once all
 * four are found. Otherwise it throws naming the first missing id, so no field is ever null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvoza.tool.R;

/**
 * Binding for activity_booster_report: the back button (bgReport), the report list and the two ad
 * containers.
 */
public final class ReportBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final FrameLayout adView;

  public final FrameLayout banView;

  public final ImageView bgReport;

  public final RecyclerView recyclerView;

  /**
   * Stores the root and the four children as given; only bind checks them.
   */
  public ReportBinding(ConstraintLayout rootView, FrameLayout adView, FrameLayout banView,
      ImageView bgReport, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.adView = adView;
    this.banView = banView;
    this.bgReport = bgReport;
    this.recyclerView = recyclerView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ReportBinding inflate(LayoutInflater inflater) {
    // Inflating with no parent leaves the root without LayoutParams from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root when attachToParent is true; the parent must
   * then be non-null.
   */
  public static ReportBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root, which bind casts; the parent
    // only contributes LayoutParams.
    View root = inflater.inflate(R.layout.activity_booster_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReportBinding bind(View rootView) {
    // Looks up each required child; the first one missing breaks out to the error below.
    int id;
    // id outlives this labelled block, so after a break it still names the failed lookup.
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

      id = R.id.bgReport;
      ImageView bgReport = ViewBindings.findChildViewById(rootView, id);
      if (bgReport == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for anything but a ConstraintLayout.
      return new ReportBinding((ConstraintLayout) rootView, adView, banView, bgReport,
          recyclerView);
    }
    // For example, if adView is missing, the first lookup breaks and id/adView is reported even
    // when others are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
