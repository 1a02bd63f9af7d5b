package app.input;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.s_2;

import app.ui.CoroutineErrorHandler;
import app.ui.VpnConnectFragment;

import app.binding.HistoryBinding;
import app.binding.HomeBinding;
import app.binding.VpnBinding;

import adreport.UploadErrorHandler;

import adsdk.AdRevenue;
import adsdk.PaidEventListener;

import com.telvoza.tool.R;
import com.telvoza.tool.ad.ValueManager$uploadAdValue$2;
import com.telvoza.tool.net.model.AdResource;
import com.telvoza.tool.ui.CreateHistoryFragment;
import com.telvoza.tool.ui.HistoryActivity;
import com.telvoza.tool.ui.HomeActivity;
import com.telvoza.tool.ui.ServerListActivity;
import com.telvoza.tool.ui.ServerListActivity$changeServer$2;
import com.telvoza.tool.ui.tool.BoosterReportActivity;
import com.lannorix.vpncore.base.VPN;

import coroutine.SharedScope;

import crash.NativeComponent;
import crash.NativeComponentProxy;

import deferred.DeferredValue;
import deferred.ValueProvider;

import historylist.HistoryItems;

import itemclick.OnItemClickListener;

import launcher.Coroutines;

import lifecyclescope.LifecycleScopeKt;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlinx.coroutines.CoroutineExceptionHandler;

import persistence.EventCleaner;
import persistence.EventStoreDb;
import persistence.MetricsStore;
import persistence.SchemaHelper;

import recycler.ReportItemAdapter;

import scheduling.WorkStarter;

import scope.Scopes;

import sync.SyncGuard;

import transport.TransportTarget;

import viewcontent.ContentPayload;
import viewcontent.ViewContentCompat;

/**
 * One class serves many callbacks. kind records which constructor ran, and each callback casts
 * target to that constructor's type. A callback reached on a handler built for a different target
 * throws ClassCastException.
 */
public final class ActionHandler implements CommitContentListener, SyncGuard.GuardedTask, EventStoreDb.Producer, DeferredValue.Handler, PaidEventListener,
		s_2, com.google.android.material.tabs.c_2.b_2, OnItemClickListener { public final int kind; public final Object target; public ActionHandler(View view) {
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
	
	public ActionHandler(WorkStarter workStarter) {
		this.kind = 4;
		this.target = workStarter;
	}
	
	public ActionHandler(MetricsStore metricsStore) {
		this.kind = 3;
		this.target = metricsStore;
	}
	public ActionHandler(EventCleaner eventCleaner) {
		this.kind = 2;
		this.target = eventCleaner;
	}
	public ActionHandler(SchemaHelper schemaHelper) {
		this.kind = 5;
		this.target = schemaHelper;
	}
	public ActionHandler(NativeComponentProxy nativeComponentProxy) {
		this.kind = 6;
		this.target = nativeComponentProxy;
	} @Override
	public Object produce() {
		// Valid only for kind 5, where target is a SchemaHelper.
		return ((SchemaHelper) this.target).getWritableDatabase();
	}
	@Override
	public void onAdValueReady(AdRevenue revenue) {
		AdResource adResource = (AdResource) this.target;
		SharedScope sharedScope = Scopes.shared;
		int handlerInit = CoroutineExceptionHandler.i;
		CoroutineExceptionHandler.a_2 key = CoroutineExceptionHandler.a_2.p;
		// The upload runs as a coroutine in the shared scope, and its failures go to
		// UploadErrorHandler rather than back to the caller.
		Coroutines.launch(sharedScope, new UploadErrorHandler(key), null, new ValueManager$uploadAdValue$2(adResource, revenue, null), 2, null);
	}
	
	@Override
	public void onCrashlyticsNativeReady(ValueProvider provider) {
		NativeComponentProxy proxy = (NativeComponentProxy) this.target;
		Objects.requireNonNull(proxy);
		// Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
		// this tag.
		if (Log.isLoggable("FirebaseCrashlytics", 3)) {
			Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
		}
		// Stores the component in availableComponent, where later readers of that field can find
		// it.
		proxy.availableComponent.set((NativeComponent) provider.get());
	}
	
	@Override
	public void onServerSelected(ReportItemAdapter adapter, View view, int position) {
		ServerListActivity serverListActivity = (ServerListActivity) this.target;
		int code = ServerListActivity.DEFAULT_CODE;
		androidx.lifecycle.i_2 scope = LifecycleScopeKt.getLifecycleScope(serverListActivity);
		int handlerInit = CoroutineExceptionHandler.i;
		CoroutineExceptionHandler.a_2 key = CoroutineExceptionHandler.a_2.p;
		// The server change runs in the activity's lifecycle scope, and its errors go to
		// CoroutineErrorHandler.
		Coroutines.launch(scope, new CoroutineErrorHandler(key), null, new ServerListActivity$changeServer$2(serverListActivity, position, null), 2, null);
	}
	
	@Override
	public Object execute() {
		// Only kinds 2 and 3 are matched. Every other kind is cast to WorkStarter, so only kind 4
		// may reach the default branch.
		switch (this.kind) {
			case 2:
				return ((EventCleaner) this.target).cleanUp();
			case 3:
				return ((MetricsStore) this.target).reset();
			default:
				WorkStarter workStarter = (WorkStarter) this.target;
				// Schedules every active context from the store and returns null, because there is
				// no result to pass back.
				Iterator it = workStarter.store.loadActiveContexts().iterator();
				while (it.hasNext()) {
					workStarter.scheduler.schedule((TransportTarget) it.next(), 1);
				}
				return null;
		}
	}
	
	@Override
	public void f(Object obj) {
		// Kinds 8, 9 and 11 have their own branches. Any other kind is treated as
		// VpnConnectFragment (kind 13), and obj must be a VPN.VPNState.
		switch (this.kind) {
			case 8:
				CreateHistoryFragment createHistoryFragment = (CreateHistoryFragment) this.target;
				List list = (List) obj;
				int code = CreateHistoryFragment.DEFAULT_CODE;
				// Replaces all adapter items with the new list, built for the type held in
				// typeLazy.
				createHistoryFragment.getHistoryAdapter().setItems(HistoryItems.build((String) createHistoryFragment.typeLazy.getValue(), list));
				break;
			case 9:
				HistoryActivity historyActivity = (HistoryActivity) this.target;
				Boolean editMode = (Boolean) obj;
				int index = HistoryActivity.DEFAULT_INDEX;
				((HistoryBinding) historyActivity.getBinding()).ivEdit.setImageResource(editMode.booleanValue() ? R.drawable.i_selectall : R.drawable.i_edit);
				break;
			case 11:
				HomeActivity homeActivity = (HomeActivity) this.target;
				VPN.VPNState homeState = (VPN.VPNState) obj;
				int startIndex = HomeActivity.START_INDEX;
				// The shelter overlay is only shown while a connection is being set up
				((HomeBinding) homeActivity.getBinding()).shelterView.setVisibility(homeState == VPN.VPNState.CONNECTING ? 0 : 8);
				return;
			default:
				VpnConnectFragment vpnConnectFragment = (VpnConnectFragment) this.target;
				VPN.VPNState vpnState = (VPN.VPNState) obj;
				int initialState = VpnConnectFragment.INITIAL_STATE;
				// A null state maps to -1 and leaves the views as they are. Mapped values 1 and 2
				// show the disconnected view, 3 shows connecting, 4 shows connected, and anything
				// else changes nothing.
				int mapped = vpnState == null ? -1 : VpnConnectFragment.WhenMappings.$SwitchMap$com$lannorix$vpncore$base$VPN$VPNState[vpnState.ordinal()];
				// Each handled branch makes exactly one of the three views visible and hides the
				// other two.
				if (mapped != 1 && mapped != 2) {
					if (mapped == 3) {
						((VpnBinding) vpnConnectFragment.binding).tvStatus.setText("Connecting");
						Group group = ((VpnBinding) vpnConnectFragment.binding).connectingView;
						group.setVisibility(0);
						View view = ((VpnBinding) vpnConnectFragment.binding).disconnectView;
						view.setVisibility(8);
						View view2 = ((VpnBinding) vpnConnectFragment.binding).connectedView;
						view2.setVisibility(8);
						((VpnBinding) vpnConnectFragment.binding).connectingAnim.playAnimation();
						return;
					} else if (mapped != 4) {
						return;
					} else {
						((VpnBinding) vpnConnectFragment.binding).tvStatus.setText("Connected");
						View view3 = ((VpnBinding) vpnConnectFragment.binding).connectedView;
						view3.setVisibility(0);
						View view4 = ((VpnBinding) vpnConnectFragment.binding).disconnectView;
						view4.setVisibility(8);
						Group group2 = ((VpnBinding) vpnConnectFragment.binding).connectingView;
						group2.setVisibility(8);
						((VpnBinding) vpnConnectFragment.binding).connectingAnim.cancelAnimation();
						return;
					}
				} else {
					((VpnBinding) vpnConnectFragment.binding).tvStatus.setText("Disconnect");
					View view5 = ((VpnBinding) vpnConnectFragment.binding).disconnectView;
					view5.setVisibility(0);
					Group group3 = ((VpnBinding) vpnConnectFragment.binding).connectingView;
					group3.setVisibility(8);
					View view6 = ((VpnBinding) vpnConnectFragment.binding).connectedView;
					view6.setVisibility(8);
					((VpnBinding) vpnConnectFragment.binding).connectingAnim.cancelAnimation();
					return;
				}
		}
	}


	public boolean onCommitContent(InputContentHolder contentInfo, int flags, Bundle bundle) {
		View view = (View) this.target;

		// Flag bit 1 is INPUT_CONTENT_GRANT_READ_URI_PERMISSION. Read permission must be granted
		// before the content URI is read.
		if (Build.VERSION.SDK_INT >=25 && (flags & 1) != 0) {
			try {
				contentInfo.impl.requestPermission();
			} catch (Exception e) {
				Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
				// Returning false lets CommitContentConnection fall back to the wrapped
				// connection's commitContent.
				return false;
			}

			InputContentInfo info = (InputContentInfo) contentInfo.impl.unwrap();
			// Copies opts so the caller's bundle is not modified when the content info is added.
			bundle = bundle == null ? new Bundle() : new Bundle(bundle);
			bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
		}

		ContentPayload.Builder builder;
		ClipData clipData = new ClipData(contentInfo.impl.getDescription(), new ClipData.Item(contentInfo.impl.getContentUri()));
		// Both builders get the same clip and source value. Only the builder class depends on the
		// API level.
		if (Build.VERSION.SDK_INT >= 31) {
			builder = new ContentPayload.Api31Builder(clipData, 2);
		} else {
			builder = new ContentPayload.LegacyBuilder(clipData, 2);
		}

		builder.setLinkUri(contentInfo.impl.getLinkUri());
		builder.setExtras(bundle);

		// A null remainder means the view consumed all of the content
		return ViewContentCompat.performReceiveContent(view, builder.build()) == null;
	}
}
