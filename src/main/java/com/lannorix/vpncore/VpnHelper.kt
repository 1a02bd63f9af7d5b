/*
 * connect either hands tasks straight to a bound service or parks them in pendingTasks until the
 * binding arrives. The connection callback delivers parked tasks once and clears them. disconnect
 * acts only while service is set.
 */
package com.lannorix.vpncore

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.VpnService
import android.os.IBinder
import androidx.core.content.ContextCompat
import com.lannorix.vpncore.base.VPN
import vpnstate.VpnStateHolder
import vpntask.ConnectTask

/**
 * The app's side of VpnStatusService: starts it in the foreground, binds to it and hands it the
 * connect tasks. Call on the main thread.
 */
class VpnHelper(context: Context) {
    /**
     * Keeping the application context lets the helper outlive the activity passed to connect.
     */
    private val context: Context = context.applicationContext
    private var service: VpnStatusService? = null
    private var pendingTasks: List<ConnectTask>? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // A binder of any other type is ignored, leaving service null.
            val bound = (binder as? VpnStatusService.LocalBinder)?.service ?: return
            service = bound
            pendingTasks?.let { bound.autoConnect(it) }
            pendingTasks = null
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
        }
    }

    /**
     * Without the user's VPN consent this asks for it and connects nothing; the next connect
     * goes ahead once it is given.
     */
    fun connect(activity: Activity, tasks: List<ConnectTask>) {
        VpnService.prepare(activity)?.let {
            activity.startActivityForResult(it, REQUEST_VPN_PERMISSION)
            return
        }
        val intent = Intent(context, VpnStatusService::class.java)
        // A copy carries the action, so the bind intent below has none; the foreground start keeps
        // the service running apart from this binding.
        ContextCompat.startForegroundService(context, Intent(intent).setAction("ACTION_START_SERVICE"))
        val bound = service
        if (bound != null) {
            bound.autoConnect(tasks)
        } else {
            // A second connect before binding completes replaces the parked tasks, so only the
            // latest list is run.
            pendingTasks = tasks
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        }
    }

    fun currentState(): VPN.VPNState = VpnStateHolder.currentState

    fun disconnect() {
        service?.disconnect()
    }

    companion object {
        const val REQUEST_VPN_PERMISSION = 0x5650
    }
}
