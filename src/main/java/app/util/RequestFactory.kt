/*
 * Builds the JSON body that requests share from device, app and SIM details, plus a timestamp and
 * the install time. Each call reads every value afresh.
 */
package app.util

import android.content.Context
import android.os.Build
import com.google.gson.JsonObject
import com.telvoza.tool.net.util.GoogleIdUtils
import device.DeviceUtils

object RequestFactory {
    /**
     * The common request body. Reads the advertising id, so call it off the main thread.
     */
    fun create(context: Context): JsonObject = JsonObject().apply {
        addProperty("country", DeviceUtils.getCountry(context))
        addProperty("language", DeviceUtils.getLanguage(context))
        addProperty("app_version", DeviceUtils.getAppVersion(context))
        addProperty("sdk_version", Build.VERSION.SDK_INT)
        addProperty("android_id", DeviceUtils.getAndroidId(context))
        addProperty("google_id", GoogleIdUtils.getGoogleId(context))
        addProperty("package_name", context.packageName)
        addProperty("net_operator_code", DeviceUtils.getNetOperatorCode(context))
        addProperty("sim_country_iso", DeviceUtils.getSimCountryIso(context))
        // Milliseconds since the epoch at the moment the body is built, not when it is sent.
        addProperty("request_time", System.currentTimeMillis())
        // firstInstallTime of this app's own package, in epoch milliseconds.
        addProperty("firstOpen", context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime)
    }
}
