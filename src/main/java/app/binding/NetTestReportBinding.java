/*
 * Binds the net test report screen's eighteen required views into public final fields: two
 * FrameLayout ad containers, the back image, seven more ImageViews and eight TextViews. inflate
 * builds the layout and bind resolves every id in the listed order. A single missing id stops the
 * lookups and throws a NullPointerException carrying that id's resource name, so a returned
 * binding always has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvoza.tool.R;

/**
 * Binding for activity_net_test_report: the measured speed, the four speed bands (speedN/tvN),
 * the three uses they allow (spN/tN) and the two ad containers.
 */
public final class NetTestReportBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * adView and banView are both FrameLayouts; bind only checks that they exist, not what they
   * contain.
   */
  public final FrameLayout adView;

  public final FrameLayout banView;

  public final ImageView ivBack;

  public final ImageView sp1;

  public final ImageView sp2;

  public final ImageView sp3;

  public final ImageView speed1;

  public final ImageView speed2;

  public final ImageView speed3;

  public final ImageView speed4;

  public final TextView t1;

  public final TextView t2;

  public final TextView t3;

  public final TextView tv1;

  public final TextView tv2;

  public final TextView tv3;

  public final TextView tv4;

  public final TextView tvSpeed;

  /**
   * Takes nineteen views, the root plus eighteen children, in the same order bind passes them; the
   * constructor itself checks none of them.
   */
  public NetTestReportBinding(ConstraintLayout rootView, FrameLayout adView, FrameLayout banView,
      ImageView ivBack, ImageView sp1, ImageView sp2, ImageView sp3, ImageView speed1,
      ImageView speed2, ImageView speed3, ImageView speed4, TextView t1, TextView t2, TextView t3,
      TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tvSpeed) {
    this.rootView = rootView;
    this.adView = adView;
    this.banView = banView;
    this.ivBack = ivBack;
    this.sp1 = sp1;
    this.sp2 = sp2;
    this.sp3 = sp3;
    this.speed1 = speed1;
    this.speed2 = speed2;
    this.speed3 = speed3;
    this.speed4 = speed4;
    this.t1 = t1;
    this.t2 = t2;
    this.t3 = t3;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tvSpeed = tvSpeed;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static NetTestReportBinding inflate(LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes yield no LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root when attachToParent is true; the parent must
   * then be non-null.
   */
  public static NetTestReportBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false returns the layout root itself rather than the parent, so bind and its
    // cast see the right view.
    View root = inflater.inflate(R.layout.activity_net_test_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NetTestReportBinding bind(View rootView) {
    // Looks up each required child; the first one missing breaks out to the error below.
    int id;
    // id holds the id of the current lookup, so after a break it is the id that failed.
    missingId: {
      id = R.id.adView;
      // Searches below the root only; null sends control to the error path, and a wrong view class
      // fails the assignment.
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.banView;
      FrameLayout banView = ViewBindings.findChildViewById(rootView, id);
      if (banView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // sp1 to sp3 are checked before speed1 to speed4 because the ids run in the listed order; a
      // layout missing both sp2 and speed3 reports sp2.
      id = R.id.sp1;
      ImageView sp1 = ViewBindings.findChildViewById(rootView, id);
      if (sp1 == null) {
        break missingId;
      }

      id = R.id.sp2;
      ImageView sp2 = ViewBindings.findChildViewById(rootView, id);
      if (sp2 == null) {
        break missingId;
      }

      id = R.id.sp3;
      ImageView sp3 = ViewBindings.findChildViewById(rootView, id);
      if (sp3 == null) {
        break missingId;
      }

      id = R.id.speed1;
      ImageView speed1 = ViewBindings.findChildViewById(rootView, id);
      if (speed1 == null) {
        break missingId;
      }

      id = R.id.speed2;
      ImageView speed2 = ViewBindings.findChildViewById(rootView, id);
      if (speed2 == null) {
        break missingId;
      }

      id = R.id.speed3;
      ImageView speed3 = ViewBindings.findChildViewById(rootView, id);
      if (speed3 == null) {
        break missingId;
      }

      id = R.id.speed4;
      ImageView speed4 = ViewBindings.findChildViewById(rootView, id);
      if (speed4 == null) {
        break missingId;
      }

      id = R.id.t1;
      TextView t1 = ViewBindings.findChildViewById(rootView, id);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.t2;
      TextView t2 = ViewBindings.findChildViewById(rootView, id);
      if (t2 == null) {
        break missingId;
      }

      id = R.id.t3;
      TextView t3 = ViewBindings.findChildViewById(rootView, id);
      if (t3 == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; the root cast throws ClassCastException
      // unless the root is a ConstraintLayout.
      return new NetTestReportBinding((ConstraintLayout) rootView, adView, banView, ivBack, sp1,
          sp2, sp3, speed1, speed2, speed3, speed4, t1, t2, t3, tv1, tv2, tv3, tv4, tvSpeed);
    }
    // Gives the package-qualified id/name form for the message, for example one ending in
    // id/tv_speed when only tv_speed is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never see a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
