/*
 * Binds the three children of the SMS form layout to final fields. Both inflate overloads end in
 * bind, which searches the given root for each required ID in turn and builds the binding only if
 * all three exist. Otherwise it throws a NullPointerException naming the resource of the first
 * missing ID.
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

/**
 * Binding for R.layout.fragment_sms: the number, the message and the create button, all required.
 */
public final class SmsBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final EditText etMessage;

  public final EditText etPhone;

  public final TextView tvCreate;

  public SmsBinding(LinearLayout rootView, EditText etMessage, EditText etPhone,
      TextView tvCreate) {
    this.rootView = rootView;
    this.etMessage = etMessage;
    this.etPhone = etPhone;
    this.tvCreate = tvCreate;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static SmsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SmsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is always inflated unattached and added by hand afterwards, so parent still
    // supplies layout params; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SmsBinding bind(View rootView) {
    // Looks up each required child; the first one missing breaks out to the error below.
    int id;
    missingId: {
      id = R.id.et_message;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.tv_create;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding any other kind of root view throws
      // ClassCastException.
      return new SmsBinding((LinearLayout) rootView, etMessage, etPhone, tvCreate);
    }
    // id still holds the last ID assigned, which is the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
