// Stand-in for the OpenVPN library's connection profile (com.lannorix.openvpn.VpnProfile): only
// the fields this app sets. Nothing reads them, as the stand-in builds no tunnel.
package com.lannorix.openvpn

class VpnProfile(val mName: String) {
    var mUsername: String? = null
    var mPassword: String? = null
    var mCheckRemoteCN: Boolean = true

    /** 0: certificates; 5: user/password plus certificates. */
    var mAuthenticationType: Int = 0
}
