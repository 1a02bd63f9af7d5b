/*
 * build is called with the current state and returns a new notification each time. Channel setup,
 * the choice of text and the tap action all happen inside that one call.
 */
package com.lannorix.vpncore.impl

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.lannorix.vpncore.base.VPN
import vpnfactory.NotificationFactory
import vpnstate.VpnFactoryRegistry

/**
 * The ongoing notification of the VPN service: the app's name and the VPN state, opening
 * VpnFactoryRegistry.activityClass when tapped.
 */
object DefaultNotificationFactory : NotificationFactory {
    private const val CHANNEL_ID = "vpn_state"

    /**
     * Mutable so the app can swap the small icon before notifications are built; the default is
     * the platform lock icon.
     */
    var iconRes: Int = android.R.drawable.ic_lock_lock

    override fun build(context: Context, state: VPN.VPNState): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O; creating the same channel ID again on later
            // calls does not change an existing channel's importance.
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "VPN", NotificationManager.IMPORTANCE_LOW)
            )
        }
        val text = when (state) {
            VPN.VPNState.CONNECTED -> "Connected"
            VPN.VPNState.CONNECTING -> "Connecting"
            VPN.VPNState.DISCONNECTING -> "Disconnecting"
            VPN.VPNState.NOT_CONNECTED -> "Not connected"
        }
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(iconRes)
            .setContentTitle(context.applicationInfo.loadLabel(context.packageManager))
            .setContentText(text)
            .setOngoing(true)
        VpnFactoryRegistry.activityClass?.let {
            // Request code 0 with the same target means every build gets the same PendingIntent;
            // FLAG_IMMUTABLE is required from Android 12.
            builder.setContentIntent(
                PendingIntent.getActivity(context, 0, Intent(context, it), PendingIntent.FLAG_IMMUTABLE)
            )
        }
        return builder.build()
    }
}
