/*
 * Binds the fragment_history_scan layout, whose ConstraintLayout root must contain a delete
 * LinearLayout, a RecyclerView and a tv_delete TextView. Inflation always goes through bind, so
 * callers get either a binding with all three children set or a NullPointerException naming the
 * missing one. The child ids are the same ones FragmentHistoryCreateBinding uses, but each search
 * is confined to the rootView passed in.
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

public final class FragmentHistoryScanBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final LinearLayout delete;

  public final RecyclerView recyclerView;

  public final TextView tvDelete;

  public FragmentHistoryScanBinding(ConstraintLayout rootView, LinearLayout delete,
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

  public static FragmentHistoryScanBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHistoryScanBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false returns the layout root instead of the parent, while the parent still
    // decides its layout params.
    View root = inflater.inflate(R.layout.fragment_history_scan, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHistoryScanBinding bind(View rootView) {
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

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentHistoryScanBinding((ConstraintLayout) rootView, delete, recyclerView,
          tvDelete);
    }
    // id holds the failing lookup's id; if delete is missing, it stays R.id.delete and no later
    // child is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
