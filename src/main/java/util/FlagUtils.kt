/*
 * Builds the asset URI of a country's flag, lowercasing the code so that "DE" and "de" both give
 * flags/de.png.
 */
package util

import android.net.Uri

object FlagUtils {
    /**
     * The flag picture of an ISO 3166 alpha-2 country code, shipped as assets/flags/<code>.png.
     */
    @JvmStatic
    fun getFlagUri(code: String): Uri = Uri.parse("file:///android_asset/flags/${code.lowercase()}.png")
}
