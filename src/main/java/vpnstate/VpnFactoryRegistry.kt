/*
 * Holds the global VPN wiring: a factory for each VpnType, starting with OpenVpn as both key and
 * factory, the builder for the notification, and the activity class that the notification opens.
 */
package vpnstate

import android.app.Activity
import com.lannorix.openvpn.OpenVpn
import com.lannorix.vpncore.impl.DefaultNotificationFactory
import vpnfactory.NotificationFactory
import vpnfactory.VpnFactory
import vpntype.VpnType

object VpnFactoryRegistry {
    val factories: MutableMap<VpnType, VpnFactory> = mutableMapOf(OpenVpn to OpenVpn)

    var notificationFactory: NotificationFactory = DefaultNotificationFactory

    /**
     * The screen the service notification opens.
     */
    var activityClass: Class<out Activity>? = null
}
