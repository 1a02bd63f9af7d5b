package vpntask

import vpntype.VpnType

/**
 * The servers one kind of VPN tries in turn.
 */
class ConnectTask(val type: VpnType, val servers: List<ServerEntry>)
