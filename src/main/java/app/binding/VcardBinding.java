/*
 * Binds fragment_vcard into a holder of its LinearLayout root, eight EditText inputs and two
 * TextViews. inflate creates the tree and passes the root to bind. bind looks up all ten children
 * in a fixed order and either returns a holder where each field is non-null or throws with the
 * resource name of the first absent id. The same holder can be built from an existing root by
 * calling bind directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvoza.tool.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VcardBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final EditText etAddress;

  public final EditText etBirthday;

  public final EditText etEmail;

  public final EditText etName;

  public final EditText etNick;

  public final EditText etNote;

  public final EditText etPhone;

  public final EditText etUrl;

  public final TextView tvContact;

  public final TextView tvCreate;

  /**
   * Arguments are stored unchanged. The parameter order, address through url and then contact and
   * create, must match the call at the end of bind, since a swap between same-typed arguments
   * would still compile.
   */
  public VcardBinding(LinearLayout rootView, EditText etAddress,
      EditText etBirthday, EditText etEmail, EditText etName,
      EditText etNick, EditText etNote, EditText etPhone,
      EditText etUrl, TextView tvContact, TextView tvCreate) {
    this.rootView = rootView;
    this.etAddress = etAddress;
    this.etBirthday = etBirthday;
    this.etEmail = etEmail;
    this.etName = etName;
    this.etNick = etNick;
    this.etNote = etNote;
    this.etPhone = etPhone;
    this.etUrl = etUrl;
    this.tvContact = tvContact;
    this.tvCreate = tvCreate;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static VcardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VcardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the root of fragment_vcard; the inflater
    // only reads parent for layout params.
    View root = inflater.inflate(R.layout.fragment_vcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VcardBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checks run alphabetically by id as written. With et_email and et_url both absent, id holds
      // et_email's value when the block is left, so that is the name reported.
      id = R.id.et_address;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_birthday;
      EditText etBirthday = ViewBindings.findChildViewById(rootView, id);
      if (etBirthday == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_nick;
      EditText etNick = ViewBindings.findChildViewById(rootView, id);
      if (etNick == null) {
        break missingId;
      }

      id = R.id.et_note;
      EditText etNote = ViewBindings.findChildViewById(rootView, id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_url;
      EditText etUrl = ViewBindings.findChildViewById(rootView, id);
      if (etUrl == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      // tv_contact is a TextView, not an EditText; a mismatched class under this id throws
      // ClassCastException at the assignment.
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_create;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      return new VcardBinding((LinearLayout) rootView, etAddress, etBirthday, etEmail, etName,
          etNick, etNote, etPhone, etUrl, tvContact, tvCreate);
    }
    // Runs only after a break. The string has the package:type/entry form, so a missing et_phone
    // gives a message ending in id/et_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
