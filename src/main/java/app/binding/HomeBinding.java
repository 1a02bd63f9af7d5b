/*
 * Binds activity_home: inflate produces the view tree and passes its root to bind. bind requires
 * four children, container, navigation, navigationView and shelterView, and returns them with the
 * ConstraintLayout root in an immutable holder. bind may also be called directly on a root
 * inflated elsewhere, with the same checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telvoza.tool.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final FrameLayout container;

  public final FrameLayout navigation;

  /**
   * The only child held that is not a FrameLayout; its id must resolve to a BottomNavigationView.
   */
  public final BottomNavigationView navigationView;

  public final FrameLayout shelterView;

  public HomeBinding(ConstraintLayout rootView, FrameLayout container,
      FrameLayout navigation, BottomNavigationView navigationView,
      FrameLayout shelterView) {
    this.rootView = rootView;
    this.container = container;
    this.navigation = navigation;
    this.navigationView = navigationView;
    this.shelterView = shelterView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static HomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; attachment happens only through addView below, once, when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HomeBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order; if both container and shelterView are absent, the exception
      // names container because it is checked first.
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.navigation;
      FrameLayout navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.navigationView;
      BottomNavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.shelterView;
      FrameLayout shelterView = ViewBindings.findChildViewById(rootView, id);
      if (shelterView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException before the
      // holder is built.
      return new HomeBinding((ConstraintLayout) rootView, container, navigation, navigationView,
          shelterView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
