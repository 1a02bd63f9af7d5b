package com.telvoza.tool.net.manager

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.r_2
import com.crypt.CryptUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.telvoza.tool.R
import com.telvoza.tool.net.model.ConnectConfig
import com.telvoza.tool.net.model.Server
import com.telvoza.tool.net.model.Vps
import com.telvoza.tool.net.util.PingUtil
import com.telvoza.tool.net.util.getAdvertisingId
import com.telvoza.tool.ui.LauncherActivity
import com.lannorix.openvpn.VpnProfile
import com.lannorix.openvpn.core.ConfigParser
import com.lannorix.vpncore.impl.DefaultNotificationFactory
import api.VpsApi
import app.settings.ClientInfo
import app.settings.ConfigDefaults
import common.DiskCache
import common.getAndroidId
import common.getAppVersionCode
import common.getCommonParams
import common.getCountry
import common.getLanguage
import common.getNetOperatorCode
import common.getSimCountryIso
import coroutines.AppScope
import profile.ProfileStore
import vpn.VpnFactoryRegistry
import vpn.VpnStateHolder
import ze.d_2
import ze.h_2
import oh.e0_2
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection

object VpsManager : KoinComponent {

    var connectConfigs = mutableListOf<ConnectConfig>()

    val selectedServer = r_2<Server?>()
    var serverList = r_2<List<Server>?>()

    init {
        DefaultNotificationFactory.iconRes = R.drawable.i_logo
        VpnFactoryRegistry.activityClass = LauncherActivity::class.java
        val bundledProfile = kotlin.run {
            val cipher = get<Application>().assets.open("certificate").readBytes()
            val result = CryptUtils.decryptData(cipher).decodeToString()
            val inputStream = ByteArrayInputStream(result.toByteArray())
            val isr = InputStreamReader(inputStream)
            val cp = ConfigParser()
            // An IO or parse error falls back to an empty profile named "Profile", so
            // bundledProfile is always assigned.
            try {
                cp.parse(isr)
                isr.close()
                cp.buildProfile()
            } catch (e: IOException) {
                e.printStackTrace()
                VpnProfile("Profile")
            } catch (e: ConfigParser.ConfigParseError) {
                e.printStackTrace()
                VpnProfile("Profile")
            }
        }
        ProfileStore.bundledProfile = bundledProfile
    }

    suspend fun getVpsFromNet() {
        withContext(e0_2.c) {
            try {
                val vpsResp = get<VpsApi>().getVps(get<Context>().getCommonParams())
                // Only an HTTP 200 with a non-empty server list replaces the list, is cached and
                // is logged as success. Other codes or an empty list change nothing and log no
                // event.
                if (vpsResp.code == HttpURLConnection.HTTP_OK) {
                    if (!vpsResp.data.servers.isNullOrEmpty()) {
                        bj.a_2.a.a("vps from net")
                        parseServers(vpsInfo = vpsResp.data)

                        // cache
                        withContext(e0_2.c) {
                            DiskCache.open(get<Context>(), "vps_config").put("vps", vpsResp.data)
                        }
                        FirebaseAnalytics.getInstance(get<Context>()).logEvent("Obtain_set_request", Bundle().apply {
                            putString("status", "success")
                        })
                    }
                }
            } catch (e: Exception) {
                // The status carries the exception message, which may be null.
                bj.a_2.a.b(e)
                FirebaseAnalytics.getInstance(get<Context>()).logEvent("Obtain_set_request", Bundle().apply {
                    putString("status", e.message)
                })
            }
        }
    }

    suspend fun parseServers(vpsInfo: Vps) {
        withContext(e0_2.c) {
            // One async per server, so pings run concurrently. The sort waits for every result, so
            // the slowest ping bounds the whole call.
            val servers = vpsInfo.servers.map { server ->
                async {
                    server.ping = PingUtil.getPing(server.ip)
                    server
                }
            }.map { it.await() }.sortedBy { it.ping }.toMutableList()

            // Only servers whose country code matches priorityCountry, ignoring case, compete for
            // the preferred slot. If the fastest match pings 50 ms, the cutoff is 60 ms. If
            // nothing matches, minOf is never reached and the result is null rather than an
            // exception.
            val priorityServers = servers.filter {
                ConfigDefaults.priorityCountry.equals(it.country_code, true)
            }
            // pick a random server whose ping is within 20% of the fastest one in the priority country
            val priorityServer = priorityServers.filter { server ->
                server.ping <= priorityServers.minOf { it.ping } * 1.2
            }.randomOrNull()

            // The chosen server is moved to index 0 and flagged, so the published list always
            // starts with the selection.
            priorityServer?.apply {
                servers.remove(priorityServer)
                servers.add(0, priorityServer.apply {
                    isSelected = true
                })
                selectedServer.i(priorityServer)
            } ?: run {
                // Fallback: the list is sorted by ascending ping, so this is the fastest server.
                // first() throws when vpsInfo.servers is empty, so callers must pass a non-empty
                // list.
                servers.first().apply {
                    servers.remove(this)
                    servers.add(0, this.apply {
                        isSelected = true
                    })
                    selectedServer.i(this)
                }
            }

            serverList.i(servers)
        }
    }

    suspend fun preloadData() {
        val vpsDataFromCache = withContext(e0_2.c) {
            // The cache holds the last successful network response. The encrypted bundled asset is
            // used when the cached entry is missing or not a Vps.
            val cached = DiskCache.open(get<Context>(), "vps_config").getAsObject("vps") as? Vps
            if (cached == null) {
                val cipher = get<Application>().assets.open("vps").readBytes()
                val json = CryptUtils.decryptData(cipher).decodeToString()
                get<Gson>().fromJson(json, Vps::class.java)
            } else {
                bj.a_2.a.a("vps from cache")
                cached
            }
        }
        // Gson returns null for empty JSON input, so a null result skips parsing.
        if (vpsDataFromCache != null) {
            parseServers(vpsDataFromCache)
        }
    }

    fun uploadConnectStatus() {
        // Any failure in the upload, including the network call, is logged here instead of
        // reaching the scope.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            bj.a_2.a.b(throwable)
        }
        AppScope.scope.launch(exceptionHandler) {
            withContext(e0_2.c) {
                // connectRecords is read only after this three-second delay.
                delay(3000)
                val connectRecords = VpnStateHolder.connectRecords
                if (!connectRecords.isNullOrEmpty()) {
                    // Uploads only when the first record has a port and there are at most three
                    // records. Otherwise nothing is sent and nothing is logged.
                    if (!connectRecords.first().port.isNullOrEmpty() && connectRecords.size <= 3) {
                        // close idle pooled connections
                        get<OkHttpClient>().connectionPool.evictAll()
                        val api = get<VpsApi>()
                        val context = get<Context>()
                        val server = selectedServer.d()
                        val body = h_2().apply {
                            i("country", context.getCountry())
                            i("language", context.getLanguage())
                            h("app_version", context.getAppVersionCode())
                            h("sdk_version", Build.VERSION.SDK_INT)
                            i("android_id", context.getAndroidId())
                            i("google_id", context.getAdvertisingId())
                            i("package_name", context.packageName)
                            i("net_operator_code", context.getNetOperatorCode())
                            i("sim_country_iso", context.getSimCountryIso())
                            h("request_time", System.currentTimeMillis())
                            h("firstOpen", context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime)
                            i("ip", ClientInfo.ip)
                            a.put("serverInfos", h_2().apply {
                                h("protocol", 0)
                                // With no selected server, ping is reported as 1000 and the text
                                // fields as empty strings.
                                h("ping", server?.ping ?: 1000)
                                i("ip", server?.ip ?: "")
                                i("country_code", server?.country_code ?: "")
                                i("alias", server?.alias ?: "")
                                val portInfos = d_2()
                                VpnStateHolder.connectRecords?.onEach {
                                    portInfos.p.add(h_2().apply {
                                        // A non-numeric port makes toInt() throw. The handler then
                                        // logs it and no upload is sent. Result is 1 when not
                                        // timed out. Type is 1 for UDP and 2 otherwise.
                                        h("port", it.port.toInt())
                                        h("result", if (!it.isTimeOut) 1 else 0)
                                        h("time", it.timeCost)
                                        h("type", if (it.isUDP) 1 else 2)
                                    })
                                }
                                a.put("portInfos", portInfos)
                            })
                        }
                        api.uploadConnectStatus(json = body)
                    }
                }
            }
        }
    }
}
