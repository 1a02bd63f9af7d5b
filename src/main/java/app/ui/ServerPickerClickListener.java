/*
 * Handles two buttons on the VPN connect screen, chosen by mode. Mode 0 starts the VPN through
 * VpManager with the hosting activity. Any other value opens the server list, unless a connection
 * is still under way.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.telvoza.tool.net.manager.VpManager;
import com.telvoza.tool.ui.ServerListActivity;

public final class ServerPickerClickListener implements View.OnClickListener {
    public final int mode;
    public final VpnConnectFragment owner;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                final Fragment fragment = owner;
                // startVpn is given the activity rather than the fragment.
                VpManager.INSTANCE.startVpn(fragment.requireActivity());
                return;
            }
            default: {
                final VpnConnectFragment fragment = owner;
                View connectingView = fragment.binding.connectingView;
                // The connecting view's visibility is the only in-progress signal checked here, so
                // whatever shows or hides that view decides whether the server list can open.
                if (connectingView.getVisibility() == View.VISIBLE) {
                    Toast.makeText(fragment.requireContext(), "Please wait for vpn connection", Toast.LENGTH_SHORT).show();
                } else {
                    fragment.startActivity(new Intent(fragment.requireContext(), ServerListActivity.class));
                }
                return;
            }
        }
    }


    public ServerPickerClickListener(VpnConnectFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
