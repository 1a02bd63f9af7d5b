/*
 * Collects the net test screen's six required views: the btnStart image, the stop text and four
 * result texts for delay, download, percent and upload. inflate produces the layout and bind
 * resolves the six ids in order. The result is either a complete binding or a NullPointerException
 * naming the first id not found.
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
 * Binding for activity_net_test: the back button (btnStart), the stop button, the progress and
 * the three measured values.
 */
public final class NetTestBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView btnStart;

  public final TextView stopTest;

  public final TextView tvDelays;

  public final TextView tvDownload;

  public final TextView tvPercent;

  public final TextView tvUpload;

  /**
   * Stores the six views as given; calling this directly bypasses bind's presence and type checks.
   */
  public NetTestBinding(ConstraintLayout rootView, ImageView btnStart, TextView stopTest,
      TextView tvDelays, TextView tvDownload, TextView tvPercent, TextView tvUpload) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.stopTest = stopTest;
    this.tvDelays = tvDelays;
    this.tvDownload = tvDownload;
    this.tvPercent = tvPercent;
    this.tvUpload = tvUpload;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static NetTestBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes produce no LayoutParams until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root when attachToParent is true; the parent must
   * then be non-null.
   */
  public static NetTestBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached makes the returned view the layout root, which bind requires; the
    // parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_net_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NetTestBinding bind(View rootView) {
    // Looks up each required child; the first one missing breaks out to the error below.
    int id;
    // id lives outside this block so that, after any break, it names the lookup that just failed.
    missingId: {
      id = R.id.btnStart;
      // findChildViewById searches the root's descendants and returns null when nothing matches,
      // which triggers the break.
      ImageView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.stopTest;
      TextView stopTest = ViewBindings.findChildViewById(rootView, id);
      if (stopTest == null) {
        break missingId;
      }

      id = R.id.tv_delays;
      TextView tvDelays = ViewBindings.findChildViewById(rootView, id);
      if (tvDelays == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // All six views were found, so the root is cast (it must be a ConstraintLayout) and the
      // binding is built.
      return new NetTestBinding((ConstraintLayout) rootView, btnStart, stopTest, tvDelays,
          tvDownload, tvPercent, tvUpload);
    }
    // For example, a layout lacking only tv_percent passes four lookups, breaks at the fifth and
    // reports id/tv_percent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
