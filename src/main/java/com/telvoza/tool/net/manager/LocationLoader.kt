/*
 * Fetches the ip and country code from LocationApi and stores them in ConfigDefaults when the
 * response code is 200.
 */
package com.telvoza.tool.net.manager

import android.content.Context
import app.api.LocationApi
import app.log.Logger
import app.settings.ConfigDefaults
import app.util.RequestFactory
import org.koin.java.KoinJavaComponent.get
import java.net.HttpURLConnection

internal suspend fun loadLocation() {
    try {
        val api = get<LocationApi>(LocationApi::class.java)
        val networkDto = api.getLocation(RequestFactory.create(get<Context>(Context::class.java)))
        if (networkDto.code == HttpURLConnection.HTTP_OK) {
            ConfigDefaults.ip = networkDto.data.ip
            ConfigDefaults.countryCode = networkDto.data.country_code
        }
    } catch(e: Exception) {
        Logger.tree.error(e)
    }
}
