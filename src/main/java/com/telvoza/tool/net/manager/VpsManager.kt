/*
 * Builds and keeps the VPN server list, and reports how connection attempts went. Loading the
 * object decodes a bundled OpenVPN profile and registers the notification icon and launch
 * activity. The server list comes from the API in getVpsFromNet or from a cache or bundled asset
 * in preloadData, and both paths go through parseServers. parseServers pings each server, picks
 * one and posts both the list and the pick to LiveData. uploadConnectStatus later reads the picked
 * server and the recorded port attempts and sends them with device details.
 */
package com.telvoza.tool.net.manager

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.crypt.CryptUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.telvoza.tool.R
import com.telvoza.tool.net.model.ConnectConfig
import com.telvoza.tool.net.model.Server
import com.telvoza.tool.net.model.Vps
import com.telvoza.tool.net.util.PingUtil
import com.telvoza.tool.net.util.GoogleIdUtils
import com.telvoza.tool.ui.LauncherActivity
import com.lannorix.openvpn.VpnProfile
import com.lannorix.openvpn.core.ConfigParser
import com.lannorix.vpncore.impl.DefaultNotificationFactory
import api.VpsApi
import app.settings.ConfigDefaults
import app.settings.RemoteConfigApplier
import app.util.PrefsProvider
import app.util.RequestFactory
import appscope.AppScope
import device.DeviceUtils
import profile.VpnProfileHolder
import vpnstate.VpnFactoryRegistry
import vpnstate.VpnStateHolder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection

/**
 * This is a Koin-backed singleton, and its init block runs on first access. Koin must already
 * provide Application, Context, VpsApi, Gson and OkHttpClient before any member is touched.
 */
object VpsManager : KoinComponent {

    var connectConfigs: List<ConnectConfig> = mutableListOf<ConnectConfig>()

    /**
     * Both LiveData values are set with postValue from IO threads, so observers receive them later
     * on the main thread.
     */
    val selectedServer = MutableLiveData<Server?>()
    var serverList = MutableLiveData<List<Server>?>()

    init {
        DefaultNotificationFactory.iconRes = R.drawable.i_logo
        VpnFactoryRegistry.activityClass = LauncherActivity::class.java
        // The asset is decrypted and parsed as an OpenVPN config. An IO or parse error gives an
        // empty profile named "Profile", so the holder still gets a profile, but errors thrown by
        // the decryption step leave init.
        val bundledProfile = kotlin.run {
            val cipher = get<Application>().assets.open("certificate").use { it.readBytes() }
            val result = CryptUtils.decryptData(cipher).decodeToString()
            val inputStream = ByteArrayInputStream(result.toByteArray())
            val reader = InputStreamReader(inputStream)
            val parser = ConfigParser()
            try {
                parser.parse(reader)
                reader.close()
                parser.buildProfile()
            } catch (e: IOException) {
                e.printStackTrace()
                VpnProfile("Profile")
            } catch (e: ConfigParser.ConfigParseError) {
                e.printStackTrace()
                VpnProfile("Profile")
            }
        }
        VpnProfileHolder.profile = bundledProfile
    }

    suspend fun getVpsFromNet() {
        withContext(Dispatchers.IO) {
            try {
                val vpsResp = get<VpsApi>().getVps(RequestFactory.create(get<Context>()))
                // The list and cache change only on HTTP 200 with a non-empty server list. In
                // every other case the current list stays, and no analytics event is sent.
                if (vpsResp.code == HttpURLConnection.HTTP_OK) {
                    if (!vpsResp.data.servers.isNullOrEmpty()) {
                        Timber.d("vps from net")
                        parseServers(vpsInfo = vpsResp.data)

                        // cache
                        withContext(Dispatchers.IO) {
                            // This cached copy is what preloadData reads on the next start, before
                            // the network answers.
                            PrefsProvider.get(get<Context>(), "vps_config").put("vps", vpsResp.data)
                        }
                        FirebaseAnalytics.getInstance(get<Context>()).logEvent("Obtain_set_request", Bundle().apply {
                            putString("status", "success")
                        })
                    }
                }
            } catch (e: Exception) {
                // Any exception lands here, including one thrown by parseServers, and its message
                // is sent as the status.
                Timber.e(e)
                FirebaseAnalytics.getInstance(get<Context>()).logEvent("Obtain_set_request", Bundle().apply {
                    putString("status", e.message)
                })
            }
        }
    }

    /**
     * The caller's Server objects are changed in place: their ping and selected flag are
     * overwritten.
     */
    suspend fun parseServers(vpsInfo: Vps) {
        withContext(Dispatchers.IO) {
            // Each server is pinged in its own coroutine on the IO pool, so the pass takes about
            // as long as the slowest ping, not the sum of all of them.
            val servers = vpsInfo.servers.map { server ->
                async {
                    // A cached list keeps the flag of the server chosen last time; only the pick
                    // below may be flagged.
                    server.selected = false
                    server.ping = PingUtil.getPing(server.ip)
                    server
                }
            }.map { it.await() }.sortedBy { it.ping }.toMutableList()

            // The country match ignores case.
            val priorityServers = servers.filter {
                RemoteConfigApplier.priorityCountry.equals(it.country_code, true)
            }
            // pick a random server whose ping is within 20% of the fastest one in the priority country
            val priorityServer = priorityServers.filter { server ->
                server.ping <= priorityServers.minOf { it.ping } * 1.2
            }.randomOrNull()

            // Take priority pings of 50, 58 and 61. The cutoff is 50 × 1.2 = 60, so one of the
            // first two is picked at random. When no server matches the country, the filter lambda
            // never runs, so minOf is never called on an empty list and the result is null.
            priorityServer?.apply {
                servers.remove(priorityServer)
                servers.add(0, priorityServer.apply {
                    selected = true
                })
                selectedServer.postValue(priorityServer)
            } ?: run {
                // With no priority pick, the fastest server is chosen after sorting. first() needs
                // a non-empty list, and getVpsFromNet checks this before calling.
                servers.first().apply {
                    servers.remove(this)
                    servers.add(0, this.apply {
                        selected = true
                    })
                    selectedServer.postValue(this)
                }
            }

            // The posted list always has the chosen server at index 0, and the rest follow in ping
            // order.
            serverList.postValue(servers)
        }
    }

    suspend fun preloadData() {
        val vpsDataFromCache = withContext(Dispatchers.IO) {
            // Anything stored under this key that is not a Vps counts as no cache, so the bundled
            // asset is used instead.
            val cached = PrefsProvider.get(get<Context>(), "vps_config").getObject("vps") as? Vps
            if (cached == null) {
                val cipher = get<Application>().assets.open("vps").use { it.readBytes() }
                val json = CryptUtils.decryptData(cipher).decodeToString()
                get<Gson>().fromJson(json, Vps::class.java)
            } else {
                Timber.d("vps from cache")
                cached
            }
        }
        // Gson can return null, for example for empty JSON, and in that case no list is posted.
        if (vpsDataFromCache != null) {
            parseServers(vpsDataFromCache)
        }
    }

    /**
     * The upload is fire-and-forget on the app-wide scope. Any failure, including the upload call
     * itself, only reaches the handler, which logs it.
     */
    fun uploadConnectStatus() {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Timber.e(throwable)
        }
        // The run's tries and server are taken now: within the delay a reconnect clears the tries and
        // a list refresh (as after a failed connect) picks another server.
        val server = selectedServer.getValue()
        val connectRecords = VpnStateHolder.connectRecords.toList()
        AppScope.scope.launch(exceptionHandler) {
            withContext(Dispatchers.IO) {
                // The upload waits three seconds.
                delay(3000)
                // The report is sent only when at least one attempt exists, the first attempt has
                // a port, and there were no more than three attempts.
                if (!connectRecords.isNullOrEmpty()) {
                    if (!connectRecords.first().port.isNullOrEmpty() && connectRecords.size <= 3) {
                        // close idle pooled connections
                        get<OkHttpClient>().connectionPool.evictAll()
                        val api = get<VpsApi>()
                        val context = get<Context>()
                        // The device fields are read on the IO thread after the delay, so
                        // request_time marks when the upload was sent, not when the attempt ran.
                        val body = JsonObject().apply {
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
                            addProperty("firstOpen", context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime)
                            addProperty("ip", ConfigDefaults.ip)
                            add("serverInfos", JsonObject().apply {
                                addProperty("protocol", 0)
                                // With no selected server, the ping is reported as 1000 and the
                                // text fields as empty strings.
                                addProperty("ping", server?.ping ?: 1000)
                                addProperty("ip", server?.ip ?: "")
                                addProperty("country_code", server?.country_code ?: "")
                                addProperty("alias", server?.alias ?: "")
                                val portInfos = JsonArray()
                                // Each attempt gives one entry. result is 1 for success and 0 for
                                // a timeout, and type is 1 for UDP and 2 for anything else.
                                connectRecords.onEach {
                                    portInfos.add(JsonObject().apply {
                                        addProperty("port", it.port.toInt())
                                        addProperty("result", if (!it.isTimeOut) 1 else 0)
                                        addProperty("time", it.timeCost)
                                        addProperty("type", if (it.isUDP) 1 else 2)
                                    })
                                }
                                add("portInfos", portInfos)
                            })
                        }
                        // The response is not read, so a rejected upload goes unnoticed.
                        api.uploadConnectStatus(json = body)
                    }
                }
            }
        }
    }
}
