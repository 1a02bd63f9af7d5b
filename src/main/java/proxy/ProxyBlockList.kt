/*
 * Reads and writes one string set in a private SharedPreferences file. An update replaces the
 * whole set.
 */
package proxy

import android.content.Context

/**
 * The package names whose traffic stays out of the VPN, as the remote config last set them. Stored, so the list
 * holds across starts.
 */
object ProxyBlockList {
    private const val PREFS = "proxy_block_list"
    private const val KEY = "packages"

    fun update(context: Context, packages: Set<String>) {
        // apply writes in the background; the new set is readable at once in this process.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putStringSet(KEY, packages).apply()
    }

    fun packages(context: Context): Set<String> =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getStringSet(KEY, null) ?: emptySet()
}
