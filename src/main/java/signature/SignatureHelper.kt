/*
 * Returns the app's own signing certificates as SHA-1 hashes, each Base64-encoded and joined with
 * colons. It returns an empty string if the package or the algorithm can't be found.
 */
package signature

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object SignatureHelper {
    @JvmStatic
    fun sha1Signatures(context: Context): String {
        return try {
            val packageInfo =  context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_SIGNATURES
            )
            val sb = StringBuilder()
            val digest = MessageDigest.getInstance("SHA1")
            for (signature in packageInfo.signatures ?: emptyArray()) {
                digest.update(signature.toByteArray())
                // digest() also resets the MessageDigest, so each certificate is hashed on its
                // own; DEFAULT flags end each encoded value with a line break.
                sb.append(Base64.encodeToString(digest.digest(), Base64.DEFAULT))
                sb.append(":")
            }
            if (sb.isNotEmpty()) {
                // Drops the trailing separator, turning "A:B:" into "A:B"; with no signatures the
                // builder stays empty.
                sb.setLength(sb.length - 1)
            }
            sb.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        } catch (e: NoSuchAlgorithmException) {
            ""
        }
    }
}
