/*
 * Drives the app's VPN connection. startVpn checks the network, the region and the selected
 * server, builds connect tasks from VpsManager's configs and hands them to VpnHelper, while
 * stopVpn disconnects. State changes come back through onStateChange, which mirrors them into the
 * vpnState LiveData and reports each connect and disconnect to VpsManager. On CONNECTED, the shown
 * state can be held back until the "finish" and "report" ads load, reported through EventBus to
 * onConnectedLoadEvent, or until a remote time limit passes. Every connection is also capped at
 * one hour, after which stopVpn runs.
 */
package com.telvoza.tool.net.manager

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.text.format.DateUtils
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import appscope.AppScope
import com.telvoza.tool.ad.AdController
import com.lannorix.openvpn.OpenVpn
import com.lannorix.vpncore.VpnHelper
import com.lannorix.vpncore.base.VPN
import com.lannorix.vpncore.base.VPN.VPNState
import vpntask.ConnectTask
import vpntask.ServerEntry
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import profile.VpnProfileHolder
import app.settings.ConfigDefaults
import app.settings.RemoteConfigApplier
import timber.log.Timber
import vpnstate.VpnStateHolder

object VpManager : VPN.StateListener, KoinComponent {

    /**
     * Timer for the one-hour cap; it is replaced on each CONNECTED and cancelled on NOT_CONNECTED.
     */
    private var  maxConnectJob: Job? = null
    @JvmStatic
    val vpnHelper: VpnHelper by lazy {
        VpnHelper(get<Context>())
    }
    @JvmStatic
    val vpnState = MutableLiveData<VPNState>().apply { setValue(VPNState.NOT_CONNECTED) }
    @JvmStatic
    val cnRestricted = MutableLiveData<Boolean>()
    @JvmStatic
    var connected = false
        private set

    /**
     * Set by onConnectedLoadEvent and reset on each CONNECTED that waits for ads; both this and
     * reportAdLoaded must be true to release the held CONNECTED state.
     */
    private var finishAdLoaded = false
    private var reportAdLoaded = false

    /**
     * Registering, then replaying the current state, makes vpnState match the VPN as soon as this
     * object is first used; the EventBus registration is what lets onConnectedLoadEvent receive
     * events.
     */
    init {
        VpnStateHolder.listeners.add(this)
        onStateChange(VpnStateHolder.currentState)
        EventBus.getDefault().register(this)
    }

    override fun onStateChange(state: VPNState) {
        Timber.d("onStateChange---$state")
        when (state) {
            VPNState.NOT_CONNECTED -> {
                // A cap left from an earlier connection must not stop a later connect.
                maxConnectJob?.cancel()
                vpnState.setValue(state)
                VpsManager.uploadConnectStatus()
            }

            VPNState.CONNECTED -> {
                // Cancelling first keeps a single cap timer running even if CONNECTED arrives
                // twice.
                maxConnectJob?.let {
                    if (it.isActive) it.cancel()
                }
                maxConnectJob = AppScope.scope.launch {
                    delay(DateUtils.HOUR_IN_MILLIS)
                    stopVpn()
                    Timber.d("ConMaxTime")
                }
                VpsManager.uploadConnectStatus()
                val limitSeconds = RemoteConfigApplier.connectLoadLimit
                if (limitSeconds <= 0) {
                    vpnState.setValue(state)
                } else {
                    // The shown state stays CONNECTING until both ads have loaded or the limit has passed.
                    finishAdLoaded = false
                    reportAdLoaded = false
                    AdController.loadAd("finish", true)
                    AdController.loadAd("report", true)
                    // For example, a limit of 5 seconds gives 5000 ms, so the check below runs
                    // about 5300 ms after connecting.
                    val timeoutMillis = limitSeconds * 1000L
                    AppScope.scope.launch {
                        delay(timeoutMillis)
                        AppScope.scope.launch {
                            delay(300)
                            // Because connected is written only after the when block, it holds the
                            // latest state by the time this runs; a disconnect in the meantime
                            // fails the test and leaves the shown state alone.
                            if (vpnState.getValue() == VPNState.CONNECTING && connected) {
                                vpnState.postValue(VPNState.CONNECTED)
                            }
                        }
                    }
                }
            }

            else -> {
                vpnState.setValue(state)
            }
        }
        // Written after the branches so the delayed checks read the new value;
        // onConnectedLoadEvent ignores events while this is false.
        connected = state == VPNState.CONNECTED
    }

    fun startVpn(activity: Activity) {
        val connectManager = get<Context>()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectManager.activeNetworkInfo
        if (networkInfo == null || !networkInfo.isConnected) {
            Toast.makeText(
                get<Context>(),
                "No network",
                Toast.LENGTH_SHORT,
            ).show()
            return
        }
        if (ConfigDefaults.countryCode.equals("CN", true)) {
            cnRestricted.setValue(true)
            return
        }
        if (VpsManager.selectedServer.getValue() == null) {
            Toast.makeText(
                get<Context>(),
                "The server is not responding",
                Toast.LENGTH_SHORT,
            ).show()
            return
        }
        // Anything thrown inside this coroutine is logged through ExceptionLogger.
        AppScope.scope.launch(ExceptionLogger()) {
            VpnStateHolder.connectRecords.clear()
            val server = VpsManager.selectedServer.getValue()!!
            VpnProfileHolder.profile?.mUsername = server.userName
            VpnProfileHolder.profile?.mPassword = server.passWord
            VpnProfileHolder.profile?.mCheckRemoteCN = false
            val connectTasks = mutableListOf<ConnectTask>()
            // Builds one ConnectTask per connect config, each with one ServerEntry per connection;
            // every entry points at the selected server and differs only in port, protocol and
            // time.
            VpsManager.connectConfigs.forEach {
                val servers = mutableListOf<ServerEntry>()
                it.connections.forEach { connection ->
                    val alias = server.alias
                    val ip = server.ip
                    val encryptPort = server.encryptPort
                    val openPort = server.open_ports
                    // The authentication type is set on the shared profile for each connection:
                    // encrypted ports give 5 and plain ports give 0.
                    val portSplit = if (encryptPort.isNullOrEmpty()) {
                        VpnProfileHolder.profile?.mAuthenticationType = 0
                        openPort.split(",")
                    } else {
                        VpnProfileHolder.profile?.mAuthenticationType = 5
                        encryptPort.split(",")
                    }
                    val tcpPorts = mutableListOf<String>()
                    val udpPorts = mutableListOf<String>()
                    // For "tcp:443,udp:1194" this yields tcpPorts ["443"] and udpPorts ["1194"];
                    // entries with neither prefix are dropped.
                    portSplit.forEach { port ->
                        if (port.startsWith("tcp:")) {
                            tcpPorts.add(port.replace("tcp:", ""))
                        }
                        if (port.startsWith("udp:")) {
                            udpPorts.add(port.replace("udp:", ""))
                        }
                    }
                    // random() throws if the chosen protocol has no port in the list; type 1 picks
                    // a TCP port, any other type picks a UDP port, while only type 2 sets useUdp.
                    val realPort = if (connection.type == 1) tcpPorts.random() else udpPorts.random()
                    val useUdp = connection.type == 2
                    val entry = ServerEntry(alias, ip, realPort, useUdp, connection.time)
                    servers.add(entry)
                }
                val connectTask = ConnectTask(OpenVpn, servers)
                connectTasks.add(connectTask)
            }
            vpnHelper.connect(activity, connectTasks)
        }
    }

    fun stopVpn() {
        // Disconnects only from CONNECTED or CONNECTING, so a call while already stopped does
        // nothing.
        AppScope.scope.launch {
            val state = vpnHelper.currentState()
            if (state == VPNState.CONNECTED || state == VPNState.CONNECTING) {
                vpnHelper.disconnect()
            }
        }
    }

    /**
     * Receives String events from EventBus; events that arrive while not connected are dropped, so
     * the flags only count ads loaded for the current connection.
     */
    @Subscribe
    fun onConnectedLoadEvent(place: String) {
        if (!connected) return
        Timber.d("event $place")
        if (place == "finish") finishAdLoaded = true
        if (place == "report") reportAdLoaded = true
        // Uses the same 300 ms delay and checks as the timeout path, so whichever comes first
        // releases the state and the other finds CONNECTED and does nothing.
        if (finishAdLoaded && reportAdLoaded) {
            AppScope.scope.launch {
                delay(300)
                if (vpnState.getValue() == VPNState.CONNECTING && connected) {
                    vpnState.postValue(VPNState.CONNECTED)
                }
            }
        }
    }
}
