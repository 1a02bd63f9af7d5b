/*
 * Fetches the global config from ConfigApi. When the response body carries code 200, it applies
 * the data through RemoteConfigApplier and saves it under "global" in the "global_config"
 * preferences, where loadConfigFromCache reads it. Each attempt that passes the code check, or
 * that throws, logs an Obtain_set_request analytics event with its status.
 */
package com.telvoza.tool.net.manager

import android.content.Context
import android.os.Bundle
import app.api.ConfigApi
import app.log.Logger
import app.settings.RemoteConfigApplier
import app.util.PrefsProvider
import app.util.RequestFactory
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.get
import java.net.HttpURLConnection

internal suspend fun loadConfigFromNet() {
    try {
        val api = get<ConfigApi>(ConfigApi::class.java)
        val networkDto = api.getConfig(RequestFactory.create(get<Context>(Context::class.java)))
        // A non-200 code returns quietly, so nothing is applied, cached or sent to analytics.
        if (networkDto.code != HttpURLConnection.HTTP_OK) {
            return
        }
        Logger.tree.log("config from net")
        RemoteConfigApplier.applyConfig(networkDto.data)
        val config = networkDto.data
        withContext(Dispatchers.IO) {
            val context = get<Context>(Context::class.java)
            PrefsProvider.get(context, "global_config").put("global", config)
        }
        val firebaseAnalytics = FirebaseAnalytics.getInstance(get<Context>(Context::class.java))
        val bundle = Bundle()
        bundle.putString("status", "success")
        firebaseAnalytics.logEvent("Obtain_set_request", bundle)
    } catch (e: Exception) {
        Logger.tree.error(e)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(get<Context>(Context::class.java))
        val bundle = Bundle()
        // The exception message becomes the status and may be null.
        bundle.putString("status", e.message)
        firebaseAnalytics.logEvent("Obtain_set_request", bundle)
    }
}
