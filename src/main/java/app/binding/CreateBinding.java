/*
 * Gives the create screen typed access to its seven required views: the back button, the banner
 * and fragment containers, the history text, two indicator views and the recycler view. Callers
 * inflate a new layout or bind an existing root. bind resolves each id in turn and either returns
 * a fully populated binding or throws naming the first missing id, so no field is ever null after
 * bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvoza.tool.R;

/**
 * Binding for activity_create: the type grid, its two page indicators, the type fragment host, the
 * banner container and the bar's history button.
 */
public final class CreateBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView back;

  public final FrameLayout bannerContainer;

  public final FrameLayout fragmentContainer;

  public final TextView history;

  /**
   * Declared as plain View, so a view of any class under indicator_first satisfies bind.
   */
  public final View indicatorFirst;

  public final View indicatorSecond;

  public final RecyclerView recyclerView;

  /**
   * Takes the eight references as they are; null checks happen only in bind, so building it
   * directly skips them.
   */
  public CreateBinding(ConstraintLayout rootView, ImageView back, FrameLayout bannerContainer,
      FrameLayout fragmentContainer, TextView history, View indicatorFirst, View indicatorSecond,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.back = back;
    this.bannerContainer = bannerContainer;
    this.fragmentContainer = fragmentContainer;
    this.history = history;
    this.indicatorFirst = indicatorFirst;
    this.indicatorSecond = indicatorSecond;
    this.recyclerView = recyclerView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static CreateBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root when attachToParent is true; the parent must
   * then be non-null.
   */
  public static CreateBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_create, parent, false);
    // Attaching after inflation keeps the returned root the layout itself, which bind and its cast
    // need.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CreateBinding bind(View rootView) {
    // Looks up each required child; the first one missing breaks out to the error below.
    int id;
    // id is declared outside this labelled block so its last value survives a break and reaches
    // the error message.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.history;
      TextView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.indicator_first;
      View indicatorFirst = ViewBindings.findChildViewById(rootView, id);
      if (indicatorFirst == null) {
        break missingId;
      }

      id = R.id.indicator_second;
      View indicatorSecond = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSecond == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the ConstraintLayout cast throws
      // ClassCastException for any other root type.
      return new CreateBinding((ConstraintLayout) rootView, back, bannerContainer,
          fragmentContainer, history, indicatorFirst, indicatorSecond, recyclerView);
    }
    // getResourceName gives the package:id/name form; for example, a missing history view yields a
    // message ending in id/history.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
