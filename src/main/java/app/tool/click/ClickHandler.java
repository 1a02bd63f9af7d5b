/*
 * Routes every click to one action chosen by the runtime type of the object passed to the
 * constructor. Each constructor only stores that object in the owner field, and onClick tests it
 * with a fixed chain of instanceof checks, running the first branch that matches. Depending on the
 * owner, a click closes a popup or screen, records that first start is done, opens another screen,
 * or builds text content for a result screen. In the content branches, the text is saved as a
 * History entry, then passed to CreateResultActivity, and then an ad is shown. In the contacts
 * branch, a READ_CONTACTS permission request is started.
 */
package app.tool.click;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.telvoza.tool.ad.AdController;
import com.telvoza.tool.room.History;
import com.telvoza.tool.ui.AboutActivity;
import com.telvoza.tool.ui.CreateResultActivity;
import com.telvoza.tool.ui.LauncherActivity;
import com.telvoza.tool.ui.PrivacyActivity;
import com.telvoza.tool.ui.ToolFragment;
import com.telvoza.tool.ui.tool.BoosterActivity;
import com.telvoza.tool.ui.tool.NetTestActivity;
import com.telvoza.tool.ui.tool.NetTestReportActivity;
import com.telvoza.tool.ui.tool.SecurityReportActivity;
import com.telvoza.tool.ui.type.InstagramFragment;
import com.telvoza.tool.ui.type.MeCardFragment;
import com.telvoza.tool.ui.type.PhoneFragment;
import com.telvoza.tool.ui.type.TextFragment;
import com.telvoza.tool.ui.type.VCardFragment;
import com.lannorix.vpncore.base.VPN;

import kotlin.jvm.JvmClassMappingKt;

import org.koin.android.ext.android.ComponentCallbackExtKt;

import permission.PermissionRequest;

import app.ui.VpnHomeFragment;

import util.TimeFormatter;

import vcard.ContactPermissionListener;

/**
 * Shared click listener; the action depends on the type of the owner it was created for.
 */
public final class ClickHandler implements View.OnClickListener {

    /**
     * Holds the only state of this listener and is never reassigned. It is typed Object so that
     * one field can serve every constructor overload. An object that matches none of the branches
     * in onClick turns the click into a no-op.
     */
    public final Object owner;

    /**
     * Each overload just stores its argument, so only the listed types can become an owner at
     * compile time.
     */
    public ClickHandler(VpnHomeFragment owner) {
        this.owner = owner;
    }

    public ClickHandler(AboutActivity owner) {
        this.owner = owner;
    }

    public ClickHandler(PrivacyActivity owner) {
        this.owner = owner;
    }

    public ClickHandler(ToolFragment owner) {
        this.owner = owner;
    }

    public ClickHandler(NetTestActivity owner) {
        this.owner = owner;
    }

    public ClickHandler(NetTestReportActivity owner) {
        this.owner = owner;
    }

    public ClickHandler(SecurityReportActivity owner) {
        this.owner = owner;
    }

    public ClickHandler(InstagramFragment owner) {
        this.owner = owner;
    }

    public ClickHandler(MeCardFragment owner) {
        this.owner = owner;
    }

    public ClickHandler(PhoneFragment owner) {
        this.owner = owner;
    }

    public ClickHandler(TextFragment owner) {
        this.owner = owner;
    }

    public ClickHandler(VCardFragment owner) {
        this.owner = owner;
    }

    public ClickHandler(CancelableDialog owner) {
        this.owner = owner;
    }

    public ClickHandler(PopupDialog owner) {
        this.owner = owner;
    }

    public ClickHandler(PopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // The branches are tested in this order, which matters only if an owner is an instance of
        // more than one listed type.
        if (owner instanceof PopupWindow) {
            PopupWindow popupWindow = (PopupWindow) owner;
            popupWindow.dismiss();
        } else if (owner instanceof AboutActivity) {
            AboutActivity activity = (AboutActivity) owner;
            activity.finish();
        } else if (owner instanceof PrivacyActivity) {
            PrivacyActivity activity = (PrivacyActivity) owner;
            // SharedPreferences taken from the root scope of the dependency container
            SharedPreferences pref = ComponentCallbackExtKt.getKoin(activity).getScopeRegistry()
                    .getRootScope()
                    .get(JvmClassMappingKt.getKotlinClass(SharedPreferences.class), null, null);
            // apply() writes asynchronously, so the navigation below does not wait for the disk
            // write.
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("first_start", false);
            editor.apply();

            // The launcher is started before this screen finishes, and finish() removes the
            // privacy screen from the back stack.
            activity.startActivity(new Intent(activity, LauncherActivity.class));
            activity.finish();
        } else if (owner instanceof VpnHomeFragment) {
            VpnHomeFragment fragment = (VpnHomeFragment) owner;
            Context context = fragment.requireContext();
            fragment.startActivity(new Intent(context, AboutActivity.class));
        } else if (owner instanceof ToolFragment) {
            ToolFragment fragment = (ToolFragment) owner;
            // Only the CONNECTING state is blocked with a toast; every other state opens the
            // booster screen.
            if (fragment.vpnState == VPN.VPNState.CONNECTING) {
                Toast.makeText(fragment.requireContext(), "Please wait for vpn connection", Toast.LENGTH_SHORT).show();
            } else {
                Context context = fragment.requireContext();
                fragment.startActivity(new Intent(context, BoosterActivity.class));
            }
        } else if (owner instanceof NetTestActivity) {
            NetTestActivity activity = (NetTestActivity) owner;
            // The three report and test screens share the same exit: the click delegates to their
            // own finishWithAd().
            activity.finishWithAd();
        } else if (owner instanceof NetTestReportActivity) {
            NetTestReportActivity activity = (NetTestReportActivity) owner;
            activity.finishWithAd();
        } else if (owner instanceof SecurityReportActivity) {
            SecurityReportActivity activity = (SecurityReportActivity) owner;
            activity.finishWithAd();
        } else if (owner instanceof InstagramFragment) {
            InstagramFragment fragment = (InstagramFragment) owner;
            String text = fragment.binding.editText.getText().toString();
            String url = text;

            if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("http://");
                stringBuilder.append(text);
                url = stringBuilder.toString();
            }

            // The entry stores the final content, the value 1, a type tag, and the click time
            // formatted by TimeFormatter.
            History result = new History(
                    url,
                    1,
                    "WEB",
                    TimeFormatter.format(System.currentTimeMillis())
            );
            // The entry is saved to history first, and the same object is then sent to the result
            // screen under the "create_result" extra.
            fragment.createViewModel.getValue().addScanHistory(result);
            Context context = fragment.requireContext();
            fragment.startActivity(new Intent(context, CreateResultActivity.class).putExtra("create_result", result));
            // The ad is requested after the result screen has been started, with the host activity
            // as its context.
            AdController.INSTANCE.showAd("finish", fragment.requireActivity());
        } else if (owner instanceof MeCardFragment) {
            MeCardFragment fragment = (MeCardFragment) owner;
            String contact = "";
            String name = fragment.binding.name.getText().toString();
            String phone = fragment.binding.phone.getText().toString();
            String email = fragment.binding.email.getText().toString();
            String url = fragment.binding.url.getText().toString();
            String note = fragment.binding.note.getText().toString();
            String nickname = fragment.binding.nick.getText().toString();
            String birthday = fragment.binding.birthday.getText().toString();
            String address = fragment.binding.address.getText().toString();

            // Fields are appended in this fixed order, each ending in ';', and empty fields are
            // still written. For example, name "Ann", phone "123" and the rest empty give
            // "MECARD:N:Ann;TEL:123;EMAIL:;URL:;NOTE:;NICKNAME:;BDAY:;ADR:;".
            contact += "MECARD:N:" + name + ";";
            contact += "TEL:" + phone + ";";
            contact += "EMAIL:" + email + ";";
            contact += "URL:" + url + ";";
            contact += "NOTE:" + note + ";";
            contact += "NICKNAME:" + nickname + ";";
            contact += "BDAY:" + birthday + ";";
            contact += "ADR:" + address + ";";

            History result = new History(contact, 1, "MECARD", TimeFormatter.format(System.currentTimeMillis()));
            fragment.createViewModel.getValue().addScanHistory(result);
            fragment.startActivity(new Intent(fragment.requireContext(), CreateResultActivity.class).putExtra("create_result", result));
            AdController.INSTANCE.showAd("finish", fragment.requireActivity());
        } else if (owner instanceof PhoneFragment) {
            PhoneFragment fragment = (PhoneFragment) owner;
            String phone = fragment.binding.phone.getText().toString();
            // The number is prefixed as typed, so "555 01" becomes "tel:555 01", with no
            // validation or trimming.
            phone = "tel:" + phone;
            History result = new History(phone, 1, "PHONE", TimeFormatter.format(System.currentTimeMillis()));

            fragment.createViewModel.getValue().addScanHistory(result);
            fragment.startActivity(new Intent(fragment.requireContext(), CreateResultActivity.class).putExtra("create_result", result));
            AdController.INSTANCE.showAd("finish", fragment.requireActivity());
        } else if (owner instanceof TextFragment) {
            TextFragment fragment = (TextFragment) owner;
            String contact = fragment.binding.editText.getText().toString();
            // The text is stored unchanged, and an empty field yields an empty-content entry.
            History result = new History(contact, 1, "TEXT", TimeFormatter.format(System.currentTimeMillis()));
            // This branch saves through the fragment's viewModel, whereas the other content
            // branches use createViewModel.
            fragment.viewModel.getValue().addScanHistory(result);
            fragment.startActivity(new Intent(fragment.requireContext(), CreateResultActivity.class).putExtra("create_result", result));
            AdController.INSTANCE.showAd("finish", fragment.requireActivity());
        } else if (owner instanceof VCardFragment) {
            VCardFragment fragment = (VCardFragment) owner;
            // Nothing is built here. What happens after the user answers the permission prompt is
            // left to ContactPermissionListener.
            PermissionRequest permissionHelper = new PermissionRequest(fragment.getActivity());
            permissionHelper.add(Manifest.permission.READ_CONTACTS);
            permissionHelper.request(new ContactPermissionListener(fragment));
        } else if (owner instanceof CancelableDialog) {
            CancelableDialog dialog = (CancelableDialog) owner;
            // Without a registered cancel listener the click does nothing; this branch never
            // dismisses the dialog itself.
            if (dialog.cancelListener != null) {
                dialog.cancelListener.onCancel();
            }
        } else if (owner instanceof PopupDialog) {
            PopupDialog dialog = (PopupDialog) owner;
            // Unlike the CancelableDialog branch, the click always closes this dialog, without
            // calling any callback.
            dialog.dismiss();
        }
    }
}
