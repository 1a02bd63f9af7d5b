/*
 * Binds the fragment_history_create layout: a ConstraintLayout root holding a delete LinearLayout,
 * a RecyclerView and a tv_delete TextView. The inflate overloads inflate without attaching,
 * optionally add the root to the parent, then pass it to bind, which checks the three children in
 * order. The ids match those used by FragmentHistoryScanBinding, but each lookup searches only the
 * rootView it is given, so the two layouts never see each other's views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvoza.tool.R;

public final class FragmentHistoryCreateBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final LinearLayout delete;

  public final RecyclerView recyclerView;

  public final TextView tvDelete;

  public FragmentHistoryCreateBinding(ConstraintLayout rootView, LinearLayout delete,
      RecyclerView recyclerView, TextView tvDelete) {
    this.rootView = rootView;
    this.delete = delete;
    this.recyclerView = recyclerView;
    this.tvDelete = tvDelete;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentHistoryCreateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHistoryCreateBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // False here makes inflate return the layout root; passing the parent still gives it matching
    // layout params.
    View root = inflater.inflate(R.layout.fragment_history_create, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHistoryCreateBinding bind(View rootView) {
    // Looks up each required child; the first one missing breaks out to the error below.
    int id;
    missingId: {
      id = R.id.delete;
      LinearLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // Arguments are passed in lookup order; a root of any type other than ConstraintLayout
      // throws ClassCastException.
      return new FragmentHistoryCreateBinding((ConstraintLayout) rootView, delete, recyclerView,
          tvDelete);
    }
    // id names the first missing child; for example, a layout lacking recyclerView ends here with
    // id equal to R.id.recyclerView, and tv_delete is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
