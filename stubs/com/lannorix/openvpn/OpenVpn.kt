// Stand-in for the OpenVPN tunnel library (com.lannorix.openvpn: the OpenVPN VPN type and its
// tunnel). A tunnel needs the device's VPN interface, which this project cannot have, so this
// stand-in only tries to reach each server entry in turn: a TCP connect, or for UDP a datagram
// that must be answered, each within the entry's time. It records every try in VpnStateHolder
// and reports CONNECTING / CONNECTED / NOT_CONNECTED through the project's VPN core. No traffic
// is tunnelled.
package com.lannorix.openvpn

import com.lannorix.vpncore.VpnStatusService
import com.lannorix.vpncore.base.VPN
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import vpnfactory.VpnFactory
import vpnstate.ConnectRecord
import vpnstate.VpnStateHolder
import vpntask.ServerEntry
import vpntype.VpnType

object OpenVpn : VpnType, VpnFactory {
    override fun create(): VPN = OpenVpnTunnel()
}

private class OpenVpnTunnel : VPN {
    private lateinit var service: VpnStatusService
    private var servers: List<ServerEntry> = emptyList()
    private var connected = false
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var run: Job? = null

    override fun initialize(service: VpnStatusService) {
        this.service = service
    }

    override fun getType(): VpnType = OpenVpn

    override fun setServers(servers: List<ServerEntry>) {
        this.servers = servers
    }

    override fun connect() {
        run?.cancel()
        val entries = servers
        // The run lives on the main thread, like disconnect, so a disconnect can never be
        // overtaken by a late result: a cancelled run stops when its try comes back.
        run = scope.launch {
            for (entry in entries) {
                val start = System.currentTimeMillis()
                val reached = withContext(Dispatchers.IO) { reach(entry) }
                val cost = System.currentTimeMillis() - start
                VpnStateHolder.connectRecords.add(ConnectRecord(entry.port, entry.udp, !reached, cost))
                if (reached) {
                    connected = true
                    VpnStateHolder.updateState(VPN.VPNState.CONNECTED)
                    return@launch
                }
            }
            service.autoConnectNext()
        }
    }

    private fun reach(entry: ServerEntry): Boolean = try {
        // A time of 0 would mean no limit to the socket, so a try gets at least one second.
        val timeout = entry.time.coerceAtLeast(1) * 1000
        val port = entry.port.toInt()
        if (entry.udp) {
            DatagramSocket().use { socket ->
                socket.soTimeout = timeout
                socket.send(DatagramPacket(PROBE, PROBE.size, InetAddress.getByName(entry.ip), port))
                socket.receive(DatagramPacket(ByteArray(1500), 1500))
            }
        } else {
            Socket().use { it.connect(InetSocketAddress(entry.ip, port), timeout) }
        }
        true
    } catch (e: Exception) {
        false
    }

    override fun disconnect() {
        run?.cancel()
        VpnStateHolder.updateState(VPN.VPNState.DISCONNECTING)
        connected = false
        VpnStateHolder.updateState(VPN.VPNState.NOT_CONNECTED)
    }

    override fun isConnected(): Boolean = connected

    override fun release() {
        scope.cancel()
        connected = false
    }

    companion object {
        // OpenVPN's first client packet: opcode P_CONTROL_HARD_RESET_CLIENT_V2, key id 0.
        private val PROBE = byteArrayOf(0x38)
    }
}
