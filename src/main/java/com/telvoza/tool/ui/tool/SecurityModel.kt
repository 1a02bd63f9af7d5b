/*
 * Takes a snapshot of the current network for the security report: transport type, first IPv4
 * address, wlan0 hardware address, Wi-Fi signal level, and whether the VPN is up. current reads
 * all of them once, and the class is Serializable so it can travel as an intent extra.
 */
package com.telvoza.tool.ui.tool

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import com.telvoza.tool.net.manager.VpManager
import java.io.Serializable
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * What the security check found about the current network; SecurityReportActivity shows it
 * (passed as the "data" extra).
 */
data class SecurityModel(
    val netType: String,
    val ip: String,
    val mac: String,
    val security: String,
    val signal: String,
) : Serializable {

    companion object {
        /** Reads the network the device is on now. */
        fun current(context: Context): SecurityModel {
            // A missing service or no active network leaves capabilities null, which is shown as
            // "None".
            val connectivity = context.getSystemService(ConnectivityManager::class.java)
            val capabilities = connectivity?.getNetworkCapabilities(connectivity.activeNetwork)
            val wifi = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
            val netType = when {
                capabilities == null -> "None"
                wifi -> "WiFi"
                // Wi-Fi is tested first, so a network with both transports counts as WiFi.
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Mobile"
                else -> "Other"
            }
            val interfaces = runCatching { NetworkInterface.getNetworkInterfaces()?.toList() }.getOrNull().orEmpty()
            // Addresses are taken in the order the system lists its interfaces, so the result may
            // come from any interface, not only Wi-Fi.
            val ip = interfaces.flatMap { it.inetAddresses.toList() }
                .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }?.hostAddress ?: "0.0.0.0"
            // Android hides the hardware address from apps, which then read 02:00:00:00:00:00.
            val mac = runCatching { NetworkInterface.getByName("wlan0")?.hardwareAddress }.getOrNull()
                ?.joinToString(":") { "%02X".format(it) } ?: "02:00:00:00:00:00"
            val signal = if (wifi) {
                val wifiManager = context.applicationContext.getSystemService(WifiManager::class.java)
                // Without connection info rssi is -127, which is below the lowest level, so it
                // reads as Weak.
                @Suppress("DEPRECATION")
                val rssi = wifiManager?.connectionInfo?.rssi ?: -127
                // There are five levels, 0 to 4; for example, rssi -70 gives (30 * 4) / 45,
                // truncated to 2, which reads as Good.
                @Suppress("DEPRECATION")
                when (WifiManager.calculateSignalLevel(rssi, 5)) {
                    4, 3 -> "Strong"
                    2 -> "Good"
                    else -> "Weak"
                }
            } else {
                "--"
            }
            // Only VpManager's connection state at this moment decides this value.
            val security = if (VpManager.connected) "Safe (VPN on)" else "Unprotected"
            return SecurityModel(netType, ip, mac, security, signal)
        }
    }
}
