// Stand-in for the OpenVPN library's .ovpn parser (com.lannorix.openvpn.core.ConfigParser). It
// only collects the option lines; the profile it builds carries the auth type they ask for.
package com.lannorix.openvpn.core

import com.lannorix.openvpn.VpnProfile
import java.io.Reader

class ConfigParser {
    private val options = mutableListOf<List<String>>()

    /**
     * Reads the option lines, skipping blank lines and comments. A text with no option at all is
     * not a profile.
     */
    fun parse(reader: Reader) {
        reader.readLines().map { it.trim() }
            .filter { it.isNotEmpty() && !it.startsWith("#") && !it.startsWith(";") }
            .mapTo(options) { it.split(Regex("\\s+")) }
        if (options.isEmpty()) throw ConfigParseError("No options found in the profile")
    }

    fun buildProfile(): VpnProfile = VpnProfile("converted Profile").apply {
        if (options.any { it.first() == "auth-user-pass" }) mAuthenticationType = 5
    }

    class ConfigParseError(msg: String) : Exception(msg)
}
