/*
 * Observes two kinds of LiveData values for the VPN connect screen, chosen by mode. Mode 0 expects
 * a Boolean and shows a PopupDialog when it is true. Any other value expects a Server and redraws
 * the server's flag icon and name label.
 */
package app.ui;

import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.telvoza.tool.net.model.Server;

import app.tool.click.PopupDialog;
import util.FlagUtils;

public final class ViewStateObserver implements Observer {
    public final int mode;
    public final VpnConnectFragment owner;

    @Override
    public final void onChanged(final Object value) {
        switch (mode) {
            case 0: {
                final Fragment fragment = owner;
                // The cast fixes what each instance may observe; a mode-0 instance attached to a
                // source that emits anything but a Boolean throws ClassCastException.
                Boolean showDialog = (Boolean) value;
                if (showDialog) {
                    new PopupDialog(fragment.requireContext()).show();
                }
                return;
            }
            default: {
                final VpnConnectFragment fragment = owner;
                final Server server = (Server) value;
                ImageView serverIcon = fragment.binding.serverIcon;
                Uri flagUri = FlagUtils.getFlagUri(server.getCountry_code());
                // The flag is first cropped to fill the view, then cut to a circle, in that order,
                // and fades in.
                Glide.with(serverIcon).load(flagUri).transition(DrawableTransitionOptions.withCrossFade())
                        .transform(new CenterCrop(), new CircleCrop()).into(serverIcon);
                // The label joins country code and city with one space; e.g. code US and city
                // Dallas give "US Dallas".
                fragment.binding.serverName.setText(server.getCountry_code() + " " + server.getCity());
                return;
            }
        }
    }

    public ViewStateObserver(VpnConnectFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
