/*
 * One profile shared by the whole process: null until set, kept only in memory and gone when the
 * process ends.
 */
package profile

import com.lannorix.openvpn.VpnProfile

/**
 * The OpenVPN profile parsed from the bundled certificate; the connect step fills in the
 * selected server's credentials.
 */
object VpnProfileHolder {
    var profile: VpnProfile? = null
}
