/*
 * Every value comes straight from the platform on each call, with no caching. A missing Android ID
 * or telephony service gives an empty string instead of null.
 */
package device

import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.content.pm.PackageInfoCompat
import java.util.Locale

/**
 * Device and app fields sent with every request.
 */
object DeviceUtils {
    /**
     * The context is unused; country and language come from the default locale at the time of the
     * call.
     */
    fun getCountry(context: Context): String = Locale.getDefault().country

    fun getLanguage(context: Context): String = Locale.getDefault().language

    /**
     * The long version code of this app's own package.
     */
    fun getAppVersion(context: Context): Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))

    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    fun getNetOperatorCode(context: Context): String = telephony(context)?.networkOperator.orEmpty()

    fun getSimCountryIso(context: Context): String = telephony(context)?.simCountryIso.orEmpty()

    /**
     * Null on devices without a telephony service, which the two callers above turn into empty
     * strings.
     */
    private fun telephony(context: Context): TelephonyManager? =
        context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
}
