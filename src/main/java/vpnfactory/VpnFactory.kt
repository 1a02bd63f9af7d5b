/*
 * Supplies a VPN for one kind of VPN through create.
 */
package vpnfactory

import com.lannorix.vpncore.base.VPN

interface VpnFactory {
    fun create(): VPN
}
