/*
 * Returns the set of packages kept out of the VPN by delegating directly to ProxyBlockList.
 */
package utils

import android.content.Context
import proxy.ProxyBlockList

object SystemUtils {
    /** The packages kept out of the VPN (ProxyBlockList). */
    fun packageNames(context: Context): Set<String> = ProxyBlockList.packages(context)
}
