/*
 * Reports the revenue of a paid ad event to the app's server. uploadAdValue builds a ValueModel
 * from the AdResource, the AdValue and the selected server's IP. It then posts a JSON request with
 * device and app fields and a one-item "dataList" through the Koin-provided ApiService. The work
 * runs in a coroutine on the IO dispatcher, so the caller is not blocked.
 */
package com.telvoza.tool.ad

import android.content.Context
import android.os.Build
import api.ApiService
import com.google.android.gms.ads.AdValue
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telvoza.tool.net.manager.VpsManager
import com.telvoza.tool.net.model.AdResource
import com.telvoza.tool.net.model.ValueModel
import com.telvoza.tool.net.util.GoogleIdUtils
import device.DeviceUtils
import app.ui.CoroutineErrorHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object ValueManager : KoinComponent {

    fun uploadAdValue(adSource: AdResource, adValue: AdValue) {
        // Returns at once; the upload runs on GlobalScope, so no screen's lifecycle cancels it,
        // and an exception thrown by the request goes to the error handler, which logs it.
        GlobalScope.launch(CoroutineErrorHandler(CoroutineExceptionHandler)) {
            withContext(Dispatchers.IO) {
                val type = adSource.type
                // With no selected server, or a null ip, orEmpty supplies the upload IP instead of
                // failing.
                val ip = VpsManager.selectedServer.value?.ip.orEmpty()
                // "admob" is fixed as the ad platform, and the currency code, precision type and
                // micros come straight from AdValue; 1500 micros is sent as 1500, not converted to
                // currency units.
                val valueModel = ValueModel(ip, adSource.id, adValue.currencyCode, adValue.precisionType, adValue.valueMicros, "admob", type)
                val apiService = get<ApiService>()
                val context = get<Context>()
                // device and app information sent with every upload
                val request = JsonObject().apply {
                    addProperty("country", DeviceUtils.getCountry(context))
                    addProperty("language", DeviceUtils.getLanguage(context))
                    addProperty("app_version", DeviceUtils.getAppVersion(context))
                    addProperty("sdk_version", Build.VERSION.SDK_INT)
                    addProperty("android_id", DeviceUtils.getAndroidId(context))
                    addProperty("google_id", GoogleIdUtils.getGoogleId(context))
                    addProperty("package_name", context.packageName)
                    addProperty("net_operator_code", DeviceUtils.getNetOperatorCode(context))
                    addProperty("sim_country_iso", DeviceUtils.getSimCountryIso(context))
                    addProperty("request_time", System.currentTimeMillis())
                    // firstInstallTime is read from PackageManager for this app's own package, in
                    // epoch milliseconds like request_time.
                    addProperty("firstOpen", context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime)
                }
                // The single value item goes into a one-element JsonArray, added to the request as
                // "dataList" beside the device fields.
                val dataList = JsonArray()
                val item = JsonObject().apply {
                    addProperty("uploadIp", valueModel.uploadIp)
                    addProperty("advId", valueModel.advId)
                    addProperty("unitCode", valueModel.unitCode)
                    addProperty("precision", valueModel.precision)
                    addProperty("values", valueModel.values)
                    addProperty("adPlatform", valueModel.adPlatform)
                    addProperty("format", valueModel.format)
                }
                dataList.add(item)
                request.add("dataList", dataList)
                // uploadValue is called inside the IO context, keeping the network work off the
                // main thread; its result is not read.
                apiService.uploadValue(request)
            }
        }
    }
}
