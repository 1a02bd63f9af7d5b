/*
 * Builds the notification shown for a given VPN state.
 */
package vpnfactory

import android.app.Notification
import android.content.Context
import com.lannorix.vpncore.base.VPN

interface NotificationFactory {
    fun build(context: Context, state: VPN.VPNState): Notification
}
