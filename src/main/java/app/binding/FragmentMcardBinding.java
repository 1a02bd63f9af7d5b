/*
 * Binds a form layout of eight EditText fields plus tv_contact and tv_create TextViews under a
 * LinearLayout root. The inflate overloads inflate without attaching, add the root to the parent
 * on request, then call bind, which looks the ten children up one by one and stops at the first
 * that is missing. Field names drop the et_ prefix of their ids, so et_address backs address and
 * et_url backs url.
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

public final class FragmentMcardBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final EditText address;

  public final EditText birthday;

  public final EditText email;

  public final EditText name;

  public final EditText nick;

  public final EditText note;

  public final EditText phone;

  public final EditText url;

  public final TextView tvContact;

  public final TextView tvCreate;

  public FragmentMcardBinding(LinearLayout rootView, EditText address, EditText birthday,
      EditText email, EditText name, EditText nick, EditText note, EditText phone, EditText url,
      TextView tvContact, TextView tvCreate) {
    this.rootView = rootView;
    this.address = address;
    this.birthday = birthday;
    this.email = email;
    this.name = name;
    this.nick = nick;
    this.note = note;
    this.phone = phone;
    this.url = url;
    this.tvContact = tvContact;
    this.tvCreate = tvCreate;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentMcardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentMcardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // False makes inflate return the layout root; a non-null parent still supplies its layout
    // params.
    View root = inflater.inflate(R.layout.fragment_mcard, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMcardBinding bind(View rootView) {
    // Looks up each required child; the first one missing breaks out to the error below.
    int id;
    missingId: {
      // The lookup order below, address through tv_create, decides which missing id gets reported
      // when several are absent.
      id = R.id.et_address;
      EditText address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.et_birthday;
      EditText birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.et_nick;
      EditText nick = ViewBindings.findChildViewById(rootView, id);
      if (nick == null) {
        break missingId;
      }

      id = R.id.et_note;
      EditText note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.et_url;
      EditText url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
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

      // The eight EditText arguments share one type, so the compiler cannot catch a swapped pair;
      // this argument order has to match the constructor's parameter order exactly, or address
      // could end up holding the birthday field.
      return new FragmentMcardBinding((LinearLayout) rootView, address, birthday, email, name, nick,
          note, phone, url, tvContact, tvCreate);
    }
    // id is the first failing lookup: if et_note is missing, the five lookups before it succeed,
    // id stays R.id.et_note, and et_phone, et_url and both TextViews are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
