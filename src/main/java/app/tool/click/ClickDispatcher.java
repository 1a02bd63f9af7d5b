/*
 * Routes button clicks from nineteen screens, dialogs and form fragments through one listener.
 * Each constructor fixes an integer kind for its argument's type and stores the argument, and
 * onClick switches on that kind and casts the stored target back to that same type. The actions
 * include closing a screen with or without an ad, toggling edit mode, handling server refresh or
 * VPN shutdown, and asking for contact permission. Form fragments turn their input into a History
 * entry, save it through their view model, then open it on the result screen.
 */
package app.tool.click;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.ui.VpnConnectFragment;
import app.ui.ServerListConfirmListener;

import com.telvoza.tool.R;
import com.telvoza.tool.ad.AdController;
import com.telvoza.tool.net.manager.VpManager;
import com.telvoza.tool.room.History;
import com.telvoza.tool.ui.CreateActivity;
import com.telvoza.tool.ui.CreateResultActivity;
import com.telvoza.tool.ui.HistoryActivity;
import com.telvoza.tool.ui.HomeActivity;
import com.telvoza.tool.ui.ServerListActivity;
import com.telvoza.tool.ui.tool.BoosterActivity;
import com.telvoza.tool.ui.tool.BoosterReportActivity;
import com.telvoza.tool.ui.tool.NetTestActivity;
import com.telvoza.tool.ui.tool.SecurityActivity;
import com.telvoza.tool.ui.tool.SecurityReportActivity;
import com.telvoza.tool.ui.type.FacebookFragment;
import com.telvoza.tool.ui.type.MeCardFragment;
import com.telvoza.tool.ui.type.PhoneFragment;
import com.telvoza.tool.ui.type.PinterestFragment;
import com.telvoza.tool.ui.type.TwitterFragment;
import com.telvoza.tool.ui.type.VCardFragment;
import com.telvoza.tool.ui.type.WebFragment;
import com.telvoza.tool.ui.type.YoutubeFragment;

import kotlin.text.StringsKt;

import util.TimeFormatter;

import contact.MeCardContactListener;
import contact.PhoneContactListener;

import permission.PermissionRequest;

import app.settings.RemoteConfigApplier;

/** One click listener shared by many screens; {@code kind} selects the action to run. */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Ranges from 0 to 18, one value per constructor, and never changes after construction, so
     * every onClick on a given instance takes the same branch.
     */
    public final int kind;
    /**
     * Held as Object and cast back in onClick; the cast is only valid because the constructor that
     * set kind also fixed the runtime type of this value.
     */
    public final Object target;

    /**
     * Each constructor pairs one target type with one kind. A new target type needs both a new
     * constructor and its own case placed before default, because default casts to
     * YoutubeFragment.
     */
    public ClickDispatcher(CancelableDialog target) {kind = 0; this.target = target;}
    public ClickDispatcher(CreateActivity target) {kind = 1; this.target = target;}
    public ClickDispatcher(HistoryActivity target) {kind = 2; this.target = target;}
    public ClickDispatcher(HomeActivity target) {kind = 3; this.target = target;}
    public ClickDispatcher(ServerListActivity target) {kind = 4; this.target = target;}
    public ClickDispatcher(VpnConnectFragment target) {kind = 5; this.target = target;}
    public ClickDispatcher(BoosterActivity target) {kind = 6; this.target = target;}
    public ClickDispatcher(BoosterReportActivity target) {kind = 7; this.target = target;}
    public ClickDispatcher(NetTestActivity target) {kind = 8; this.target = target;}
    public ClickDispatcher(SecurityActivity target) {kind = 9; this.target = target;}
    public ClickDispatcher(SecurityReportActivity target) {kind = 10; this.target = target;}
    public ClickDispatcher(FacebookFragment target) {kind = 11; this.target = target;}
    public ClickDispatcher(MeCardFragment target) {kind = 12; this.target = target;}
    public ClickDispatcher(PhoneFragment target) {kind = 13; this.target = target;}
    public ClickDispatcher(PinterestFragment target) {kind = 14; this.target = target;}
    public ClickDispatcher(TwitterFragment target) {kind = 15; this.target = target;}
    public ClickDispatcher(VCardFragment target) {kind = 16; this.target = target;}
    public ClickDispatcher(WebFragment target) {kind = 17; this.target = target;}
    public ClickDispatcher(YoutubeFragment target) {kind = 18; this.target = target;}

    /**
     * The clicked view is not read; the behaviour depends only on kind and target.
     */
    @Override
    public void onClick(View v) {
        // Because kind can only hold values set by the constructors, default is reached only for
        // kind 18.
        switch (kind) {
            case 0: {
                CancelableDialog self = (CancelableDialog) target;
                // With no listener set, the click does nothing, and this branch does not dismiss
                // the dialog itself.
                if (self.cancelListener != null) {
                    self.cancelListener.onCancel();
                }
                break;
            }
            case 1: {
                CreateActivity self = (CreateActivity) target;
                // Closing and any ad shown on the way out are left to the activity.
                self.finishWithAd();
                break;
            }
            case 2: {
                HistoryActivity self = (HistoryActivity) target;
                // Page 0 of the pager toggles edit mode for scan history and any other page
                // toggles it for created entries, both using the activity's current type.
                if (self.getBinding().viewPager.getCurrentItem() == 0) {
                    self.getViewModel().toggleScanEditMode(self.getType());
                } else {
                    self.getViewModel().toggleCreateEditMode(self.getType());
                }
                break;
            }
            case 3: {
                HomeActivity self = (HomeActivity) target;
                // Only a toast is shown here; nothing is started or cancelled.
                Toast.makeText(self, "Please wait for vpn connection", Toast.LENGTH_SHORT).show();
                break;
            }
            case 4: {
                ServerListActivity self = (ServerListActivity) target;
                // The click is ignored while refreshLayout is refreshing.
                if (!self.getBinding().refreshLayout.isRefreshing()) {
                    // When a VPN is up, refreshing is not done directly. The user must first
                    // confirm a disconnect, and what follows is handled by
                    // ServerListConfirmListener, which gets both the activity and the dialog.
                    if (VpManager.INSTANCE.getConnected()) {
                        CancelableDialog dialog = new CancelableDialog(self);
                        dialog.message = "Do you want to disconnect?";
                        String cancelText = self.getString(R.string.cancel);
                        dialog.setButton(cancelText, "Disconnect", new ServerListConfirmListener(self, dialog));
                        dialog.show();
                    } else {
                        // Reached only when no VPN is connected, so the server list can be
                        // reloaded right away.
                        self.refreshServers();
                    }
                }
                break;
            }
            case 5: {
                VpnConnectFragment self = (VpnConnectFragment) target;
                // The VPN is stopped before the fragment shows its finish ad, so the ad flow
                // starts with the connection already being torn down.
                VpManager.INSTANCE.stopVpn();
                self.showFinishAd(false);
                break;
            }
            case 6: {
                BoosterActivity self = (BoosterActivity) target;
                // An ad is requested only when the extra-ad switch is on and the shown count has
                // not passed the limit. With lessExtraAd 3, a shownCount of 3 still shows an ad,
                // but 4 does not, because the test is <=.
                boolean showAd = false;
                if (RemoteConfigApplier.extraAdEnabled) {
                    if (AdController.shownCount <= RemoteConfigApplier.lessExtraAd) {
                        showAd = true;
                    }
                }
                if (showAd) {
                    AdController.INSTANCE.showAd("finish", self);
                }
                // The activity finishes whether or not an ad was requested, and the ad request is
                // made first with the still-running activity.
                self.finish();
                break;
            }
            case 7: {
                BoosterReportActivity self = (BoosterReportActivity) target;
                self.finishWithAd();
                break;
            }
            case 8: {
                NetTestActivity self = (NetTestActivity) target;
                self.finishWithAd();
                break;
            }
            case 9: {
                SecurityActivity self = (SecurityActivity) target;
                // Uses the same ad rule as the BoosterActivity branch: the extra-ad switch must be
                // on and shownCount must be at most lessExtraAd.
                boolean showAd = false;
                if (RemoteConfigApplier.extraAdEnabled) {
                    if (AdController.shownCount <= RemoteConfigApplier.lessExtraAd) {
                        showAd = true;
                    }
                }
                if (showAd) {
                    AdController.INSTANCE.showAd("finish", self);
                }
                self.finish();
                break;
            }
            case 10: {
                SecurityReportActivity self = (SecurityReportActivity) target;
                // The network test screen is started before this report finishes, so going back
                // from it does not return to the report.
                self.startActivity(new Intent(self, NetTestActivity.class));
                self.finish();
                break;
            }
            case 11: {
                FacebookFragment self = (FacebookFragment) target;
                String url = self.binding.editText.getText().toString();
                String lowerUrl = url.toLowerCase();
                if (!StringsKt.startsWith(lowerUrl, "http://", false)
                        && !StringsKt.startsWith(lowerUrl, "https://", false)) {
                    url = "http://" + url;
                }
                // Stored with type "WEB", the value 1 and the current time as formatted by
                // TimeFormatter. The same object is then put in the intent, which the putExtra
                // overloads allow only for Parcelable or Serializable values.
                History history = new History(
                        url, 1, "WEB", TimeFormatter.format(System.currentTimeMillis()));
                // The entry is saved through the view model before the result screen is launched,
                // and the ad request comes last, using the host activity rather than the fragment.
                self.createViewModel.getValue().addScanHistory(history);
                Context context = self.requireContext();
                Intent intent = new Intent(context, CreateResultActivity.class)
                        .putExtra("create_result", history);
                self.startActivity(intent);
                AdController.INSTANCE.showAd("finish", self.requireActivity());
                break;
            }
            case 12: {
                MeCardFragment self = (MeCardFragment) target;
                // The contact permission is requested for the hosting activity, and the result
                // goes to a listener that holds this fragment.
                PermissionRequest request = new PermissionRequest(self.getActivity());
                request.add("android.permission.READ_CONTACTS");
                request.request(new MeCardContactListener(self));
                break;
            }
            case 13: {
                PhoneFragment self = (PhoneFragment) target;
                // Same permission flow as the MeCard branch, but the result goes to
                // PhoneContactListener.
                PermissionRequest request = new PermissionRequest(self.getActivity());
                request.add("android.permission.READ_CONTACTS");
                request.request(new PhoneContactListener(self));
                break;
            }
            case 14: {
                PinterestFragment self = (PinterestFragment) target;
                String url = self.binding.editText.getText().toString();
                String lowerUrl = url.toLowerCase();
                if (!StringsKt.startsWith(lowerUrl, "http://", false)
                        && !StringsKt.startsWith(lowerUrl, "https://", false)) {
                    url = "http://" + url;
                }
                History history = new History(
                        url, 1, "WEB", TimeFormatter.format(System.currentTimeMillis()));
                // This fragment exposes its view model as viewModel rather than createViewModel,
                // but the entry is saved the same way before the result screen opens.
                self.viewModel.getValue().addScanHistory(history);
                Context context = self.requireContext();
                Intent intent = new Intent(context, CreateResultActivity.class)
                        .putExtra("create_result", history);
                self.startActivity(intent);
                AdController.INSTANCE.showAd("finish", self.requireActivity());
                break;
            }
            case 15: {
                TwitterFragment self = (TwitterFragment) target;
                String url = self.binding.editText.getText().toString();
                String lowerUrl = url.toLowerCase();
                if (!StringsKt.startsWith(lowerUrl, "http://", false)
                        && !StringsKt.startsWith(lowerUrl, "https://", false)) {
                    url = "http://" + url;
                }
                History history = new History(
                        url, 1, "WEB", TimeFormatter.format(System.currentTimeMillis()));
                self.viewModel.getValue().addScanHistory(history);
                Context context = self.requireContext();
                Intent intent = new Intent(context, CreateResultActivity.class)
                        .putExtra("create_result", history);
                self.startActivity(intent);
                AdController.INSTANCE.showAd("finish", self.requireActivity());
                break;
            }
            case 16: {
                VCardFragment self = (VCardFragment) target;
                // All eight fields are read as plain text and inserted without escaping, so a
                // value with a line break adds extra lines to the card.
                String name = self.binding.etName.getText().toString();
                String phone = self.binding.etPhone.getText().toString();
                String email = self.binding.etEmail.getText().toString();
                String url = self.binding.etUrl.getText().toString();
                String note = self.binding.etNote.getText().toString();
                String nick = self.binding.etNick.getText().toString();
                String birthDay = self.binding.etBirthday.getText().toString();
                String addr = self.binding.etAddress.getText().toString();
                // Each field becomes one "KEY:value" line ending in "\n", in this fixed order,
                // between the BEGIN:VCARD and END:VCARD lines.
                // Empty fields still get their line, so name "Ann" with nothing else filled gives
                // "N:Ann\n" followed by seven lines with empty values.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("BEGIN:VCARD\n");
                stringBuilder.append("N:" + name + "\n");
                stringBuilder.append("TEL:" + phone + "\n");
                stringBuilder.append("EMAIL:" + email + "\n");
                stringBuilder.append("URL:" + url + "\n");
                stringBuilder.append("NOTE:" + note + "\n");
                stringBuilder.append("NICKNAME:" + nick + "\n");
                stringBuilder.append("BDAY:" + birthDay + "\n");
                stringBuilder.append("ADR:" + addr + "\n");
                stringBuilder.append("END:VCARD");
                String vcardText = stringBuilder.toString();
                // Saved with type "VCARD" rather than "WEB", and otherwise follows the same save,
                // launch and ad order as the URL forms.
                History history = new History(
                        vcardText, 1, "VCARD", TimeFormatter.format(System.currentTimeMillis()));
                self.viewModel.getValue().addScanHistory(history);
                Context context = self.requireContext();
                Intent intent = new Intent(context, CreateResultActivity.class)
                        .putExtra("create_result", history);
                self.startActivity(intent);
                AdController.INSTANCE.showAd("finish", self.requireActivity());
                break;
            }
            case 17: {
                WebFragment self = (WebFragment) target;
                String url = self.binding.editText.getText().toString();
                // Same scheme rule as the other URL forms; input that already starts with either
                // scheme, in any letter case, is left as typed.
                String lowerUrl = url.toLowerCase();
                if (!StringsKt.startsWith(lowerUrl, "http://", false)
                        && !StringsKt.startsWith(lowerUrl, "https://", false)) {
                    url = "http://" + url;
                }
                History history = new History(
                        url, 1, "WEB", TimeFormatter.format(System.currentTimeMillis()));
                self.viewModel.getValue().addScanHistory(history);
                Context context = self.requireContext();
                Intent intent = new Intent(context, CreateResultActivity.class)
                        .putExtra("create_result", history);
                self.startActivity(intent);
                AdController.INSTANCE.showAd("finish", self.requireActivity());
                break;
            }
            default: {
                // Handles kind 18 and follows the same URL normalising, saving, launching and ad
                // steps as the other URL forms.
                YoutubeFragment self = (YoutubeFragment) target;
                String url = self.binding.editText.getText().toString();
                String lowerUrl = url.toLowerCase();
                if (!StringsKt.startsWith(lowerUrl, "http://", false)
                        && !StringsKt.startsWith(lowerUrl, "https://", false)) {
                    url = "http://" + url;
                }
                History history = new History(
                        url, 1, "WEB", TimeFormatter.format(System.currentTimeMillis()));
                self.viewModel.getValue().addScanHistory(history);
                Context context = self.requireContext();
                Intent intent = new Intent(context, CreateResultActivity.class)
                        .putExtra("create_result", history);
                self.startActivity(intent);
                AdController.INSTANCE.showAd("finish", self.requireActivity());
                break;
            }
        }
    }
}
