/*
 * Fetches the advertising id through Play services and turns any failure into an empty string.
 */
package com.telvoza.tool.net.util

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

object GoogleIdUtils {
    /**
     * The advertising id, or "" when it cannot be had (no Play services, limit set, or called on
     * the main thread, where the client refuses to block).
     */
    fun getGoogleId(context: Context): String = try {
        // A null id also ends as "", so a failed lookup and a missing id look the same.
        AdvertisingIdClient.getAdvertisingIdInfo(context).id.orEmpty()
    } catch (e: Throwable) {
        ""
    }
}
