/*
 * Adapts several app screens and an ad object to the listener types used by views, LiveData, tab
 * mediators, list adapters and the input-method commit path. Each constructor stores one target
 * and a kind tag. Only onChanged reads the tag and picks a branch by it; every other callback just
 * casts target to the type it needs. A handler must therefore be registered only for the callback
 * that matches the constructor that built it, or the cast throws ClassCastException. The VPN state
 * branches choose which of three status views shows and start or stop the connecting animation.
 */
package app.input;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.lifecycle.Observer;

import app.ui.CoroutineErrorHandler;
import app.ui.VpnConnectFragment;

import android.content.Intent;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import com.telvoza.tool.R;
import com.telvoza.tool.ad.ValueManager;
import com.telvoza.tool.net.model.AdResource;
import com.telvoza.tool.ui.CreateHistoryFragment;
import com.telvoza.tool.ui.HistoryActivity;
import com.telvoza.tool.ui.HomeActivity;
import com.telvoza.tool.ui.ServerListActivity;
import com.telvoza.tool.ui.tool.NetTestActivity;
import com.telvoza.tool.ui.tool.BoosterReportActivity;
import com.lannorix.vpncore.base.VPN;

import androidx.core.view.ContentInfoCompat;

import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;

import androidx.core.view.inputmethod.InputContentInfoCompat;
import com.chad.library.adapter.base.BaseQuickAdapter;

import historylist.HistoryItems;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import com.google.android.material.tabs.TabLayoutMediator;
import event.ConnectEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * kind and target are final and set only by the constructors. onCommitContent needs a View target,
 * which only the View constructor (kind 0) supplies.
 */
public final class ActionHandler implements InputConnectionCompat.OnCommitContentListener, OnPaidEventListener,
		Observer<Object>, TabLayoutMediator.TabConfigurationStrategy, OnItemClickListener, OnItemChildClickListener { public final int kind; public final Object target; public ActionHandler(View view) {
		kind = 0;
		target = view;
	} public ActionHandler(VpnConnectFragment vpnConnectFragment) {
		kind = 13;
		target = vpnConnectFragment;
	} public ActionHandler(AdResource adResource) {
		kind = 7;
		target = adResource;
	} public ActionHandler(CreateHistoryFragment createHistoryFragment) {
		kind = 8;
		target = createHistoryFragment;
	} public ActionHandler(HistoryActivity historyActivity) {
		kind = 9;
		target = historyActivity;
	} public ActionHandler(HomeActivity homeActivity) {
		kind = 11;
		target = homeActivity;
	} public ActionHandler(ServerListActivity serverListActivity) {
		kind = 12;
		target = serverListActivity;
	} public ActionHandler(BoosterReportActivity boosterReportActivity) {
		kind = 14;
		target = boosterReportActivity;
	} public ActionHandler(List list) {
		kind = 10;
		target = list;
	}
	
	@Override
	public void onPaidEvent(AdValue revenue) {
		// Kind 7: the AdResource given at construction goes with each paid-event value.
		AdResource adResource = (AdResource) this.target;
		// ValueManager runs the upload as a coroutine of its own and returns at once.
		ValueManager.INSTANCE.uploadAdValue(adResource, revenue);
	}
	
	@Override
	public void onConfigureTab(TabLayout.Tab tab, int position) {
		// Kind 10: each tab takes the title at its position in the list.
		tab.setText((String) ((List) this.target).get(position));
	}
	
	@Override
	public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
		// Kind 12: the clicked adapter position is passed unchanged to changeServer.
		ServerListActivity serverListActivity = (ServerListActivity) this.target;
		serverListActivity.changeServer(position);
	}
	
	@Override
	public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
		// Kind 14: the activity finishes after either choice, whether the event was posted or the
		// test screen was started.
		BoosterReportActivity boosterReportActivity = (BoosterReportActivity) this.target;
		// Item 0 is "Connect now": Home connects on the event. Item 1 is "Test now".
		if (position == 0) {
			EventBus.getDefault().post(new ConnectEvent());
		} else {
			boosterReportActivity.startActivity(new Intent(boosterReportActivity, NetTestActivity.class));
		}
		boosterReportActivity.finish();
	}
	
	@Override
	public void onChanged(Object value) {
		// Kinds 8, 9 and 11 have their own branches. Any other kind is treated as
		// VpnConnectFragment (kind 13), and value must be a VPN.VPNState.
		switch (this.kind) {
			case 8:
				CreateHistoryFragment createHistoryFragment = (CreateHistoryFragment) this.target;
				List list = (List) value;
				// The history type comes from the fragment's lazy value, and setList replaces the
				// adapter's data with the built items instead of adding to it.
				createHistoryFragment.getHistoryAdapter().setList(HistoryItems.build((String) createHistoryFragment.typeLazy.getValue(), list));
				break;
			case 9:
				HistoryActivity historyActivity = (HistoryActivity) this.target;
				Boolean editMode = (Boolean) value;
				// value is the edit-mode flag: true shows the select-all icon and false shows the
				// edit icon again.
				historyActivity.getBinding().ivEdit.setImageResource(editMode.booleanValue() ? R.drawable.i_selectall : R.drawable.i_edit);
				break;
			case 11:
				HomeActivity homeActivity = (HomeActivity) this.target;
				VPN.VPNState homeState = (VPN.VPNState) value;
				// The shelter overlay is only shown while a connection is being set up
				homeActivity.getBinding().shelterView.setVisibility(homeState == VPN.VPNState.CONNECTING ? View.VISIBLE : View.GONE);
				return;
			default:
				VpnConnectFragment vpnConnectFragment = (VpnConnectFragment) this.target;
				VPN.VPNState vpnState = (VPN.VPNState) value;
				// States first become small codes: null gives -1, NOT_CONNECTED 1, DISCONNECTING
				// 2, CONNECTING 3, CONNECTED 4 and any other state 0. Codes -1 and 0 end in a
				// return that leaves the views as they were.
				int mapped = vpnState == null ? -1 : vpnState == VPN.VPNState.NOT_CONNECTED ? 1 : vpnState == VPN.VPNState.DISCONNECTING ? 2 : vpnState == VPN.VPNState.CONNECTING ? 3 : vpnState == VPN.VPNState.CONNECTED ? 4 : 0;
				// Example: DISCONNECTING maps to 2, skips this block and takes the else branch,
				// which shows the disconnect view and cancels the animation, the same as
				// NOT_CONNECTED.
				if (mapped != 1 && mapped != 2) {
					if (mapped == 3) {
						vpnConnectFragment.binding.tvStatus.setText("Connecting");
						vpnConnectFragment.binding.connectingView.setVisibility(View.VISIBLE);
						vpnConnectFragment.binding.disconnectView.setVisibility(View.GONE);
						vpnConnectFragment.binding.connectedView.setVisibility(View.GONE);
						vpnConnectFragment.binding.connectingAnim.playAnimation();
						return;
					} else if (mapped != 4) {
						return;
					} else {
						vpnConnectFragment.binding.tvStatus.setText("Connected");
						vpnConnectFragment.binding.connectedView.setVisibility(View.VISIBLE);
						vpnConnectFragment.binding.disconnectView.setVisibility(View.GONE);
						vpnConnectFragment.binding.connectingView.setVisibility(View.GONE);
						vpnConnectFragment.binding.connectingAnim.cancelAnimation();
						return;
					}
				} else {
					vpnConnectFragment.binding.tvStatus.setText("Disconnect");
					vpnConnectFragment.binding.disconnectView.setVisibility(View.VISIBLE);
					vpnConnectFragment.binding.connectingView.setVisibility(View.GONE);
					vpnConnectFragment.binding.connectedView.setVisibility(View.GONE);
					vpnConnectFragment.binding.connectingAnim.cancelAnimation();
					return;
				}
		}
	}


	@Override
	public boolean onCommitContent(InputContentInfoCompat contentInfo, int flags, Bundle bundle) {
		View view = (View) this.target;

		// Permission is requested only on API 25 and up, and only when the input method asked to
		// grant read access. A failure returns false, so CommitContentConnection falls back to the
		// wrapped connection.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
			try {
				contentInfo.requestPermission();
			} catch (Exception e) {
				Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
				return false;
			}

			InputContentInfo info = (InputContentInfo) contentInfo.unwrap();
			// The caller's bundle is copied, not changed, before the unwrapped info is stored
			// under the extras key.
			bundle = bundle == null ? new Bundle() : new Bundle(bundle);
			bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
		}

		// The content URI becomes the single clip item, and the input method's description becomes
		// the clip description.
		ClipData clipData = new ClipData(contentInfo.getDescription(), new ClipData.Item(contentInfo.getContentUri()));
		// The builder picks the implementation for the API level itself.
		ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);

		builder.setLinkUri(contentInfo.getLinkUri());
		builder.setExtras(bundle);

		// A null remainder means the view consumed all of the content
		return ViewCompat.performReceiveContent(view, builder.build()) == null;
	}
}
