/*
 * Binds a LinearLayout layout with one EditText and two TextViews, tv_contact and tv_create. Every
 * inflate path ends in bind, which checks the three children in order and throws, naming the first
 * missing id, instead of returning a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvoza.tool.R;

public final class FragmentPhoneBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final EditText phone;

  public final TextView tvContact;

  public final TextView tvCreate;

  public FragmentPhoneBinding(LinearLayout rootView, EditText phone, TextView tvContact,
      TextView tvCreate) {
    this.rootView = rootView;
    this.phone = phone;
    this.tvContact = tvContact;
    this.tvCreate = tvCreate;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentPhoneBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only lends layout params here; false keeps the return value as the layout root.
    View root = inflater.inflate(R.layout.fragment_phone, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent makes addView throw.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPhoneBinding bind(View rootView) {
    // Looks up each required child; the first one missing breaks out to the error below.
    int id;
    missingId: {
      // The id is et_phone while the field is phone, so the lookup and the field names differ.
      id = R.id.et_phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_create;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; the child arguments follow the lookup order above.
      return new FragmentPhoneBinding((LinearLayout) rootView, phone, tvContact, tvCreate);
    }
    // Reports the child that stopped the lookups: with et_phone present but tv_contact absent, id
    // is R.id.tv_contact and tv_create is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
