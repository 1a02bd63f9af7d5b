/*
 * Runs three concurrent jobs in one coroutine scope: config refresh, VPS refresh every 30 minutes,
 * and a one-time location load; getConfig suspends until the scope is cancelled.
 */
package com.telvoza.tool.net.manager

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.settings.RemoteConfigApplier

object ScheduleManager {

    suspend fun getConfig() {
        coroutineScope {
            launch {
                val config = loadConfigFromCache()

                // Cached config is applied before the first network fetch.
                RemoteConfigApplier.applyConfig(config)

                while (isActive) {
                    loadConfigFromNet()
                    // requestInterval counts minutes and is re-read each pass; 5 gives 300000 ms.
                    delay(RemoteConfigApplier.requestInterval * 1000L * 60)
                }
            }

            launch {
                VpsManager.preloadData()
                while (isActive) {
                    VpsManager.getVpsFromNet()
                    delay(30 * 60 * 1000L)
                }
            }

            // 获取定位
            launch {
                loadLocation()
            }
        }
    }
}
