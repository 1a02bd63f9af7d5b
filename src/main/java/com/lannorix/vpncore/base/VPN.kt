/*
 * The service passes itself through initialize and a server list through setServers, and connect
 * works through that list. disconnect, isConnected and release complete the control surface, and
 * StateListener receives each VPNState change.
 */
package com.lannorix.vpncore.base

import com.lannorix.vpncore.VpnStatusService
import vpntask.ServerEntry
import vpntype.VpnType

/**
 * One kind of VPN, driven by VpnStatusService on the main thread. It reports its states through
 * VpnStateHolder and, when none of its servers can be reached, hands over to the service's next
 * task with autoConnectNext.
 */
interface VPN {
    enum class VPNState { NOT_CONNECTED, CONNECTING, CONNECTED, DISCONNECTING }

    interface StateListener {
        fun onStateChange(state: VPNState)
    }

    fun initialize(service: VpnStatusService)

    fun getType(): VpnType

    fun setServers(servers: List<ServerEntry>)

    /**
     * Tries the servers in order and returns at once; the outcome comes as a state.
     */
    fun connect()

    fun disconnect()

    fun isConnected(): Boolean

    fun release()
}
