/*
 * Tests how the app's start loads remote config. The backend is primed with CONFIG before the
 * first application starts, and each test waits until the config is cached in the global_config
 * prefs. It then checks the applied values on RemoteConfigApplier and AdController. Further tests
 * cover a failing backend falling back to the cache, partly bad answers, and OkHttp logging no
 * bodies. tearDown restores CONFIG so a changed answer does not reach the next test.
 */
package com.telvoza.tool.net.manager

import android.os.Looper
import app.settings.RemoteConfigApplier
import app.util.PrefsProvider
import backend.BackendServer
import com.telvoza.tool.ad.AdController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

/** The remote config the App's start loads: from the cache, then from the backend, applied and cached. */
@RunWith(RobolectricTestRunner::class)
class ScheduleManagerTest {
    companion object {
        /**
         * The finish place has two resources with weights 1 and 4; once applied, they come out
         * heaviest first, as f-high then f-low.
         */
        const val CONFIG = """{"code":200,"message":"ok","data":{"startPageTime":7,"requestInterval":60,
            "priorityCountry":"DE","clkIntCap":4,"clkNavCap":2,"blkPxyList":false,"adConfigs":[{"adSpace":"finish",
            "adSwitch":true,"adResource":[{"id":"f-low","type":"int","weight":1},{"id":"f-high","type":"int","weight":4}]}]}}"""
        lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = BackendServer.start()
            server.respond(BackendServer.CONFIG, CONFIG)
            System.setProperty("api.base.url", server.baseUrl())
        }
    }

    @After
    fun tearDown() {
        server.respond(BackendServer.CONFIG, CONFIG)
        stopKoin()
    }

    @Test
    fun theNetworkConfigIsAppliedCachedAndReadBackOnTheNextStart() {
        waitFor { cached() }
        assertApplied()

        // The next start, with the backend failing: the cached config is applied again.
        server.respond(BackendServer.CONFIG, """{"code":500,"message":"down"}""")
        RemoteConfigApplier.startPageTime = 10
        RemoteConfigApplier.clickInterstitialCap = 2
        RemoteConfigApplier.priorityCountry = "US"
        AdController.finishResources.clear()
        // Counts the requests made so far, so the wait below can tell when this start has reached
        // the backend.
        val requests = server.received(BackendServer.CONFIG).size
        // getConfig is launched on IO, then cancelled and joined in finally whether or not the
        // assertions pass.
        val start = CoroutineScope(Dispatchers.IO).launch { ScheduleManager.getConfig() }
        try {
            // Once the request arrives, this start has passed the cache step, whose restored
            // values assertApplied then checks.
            waitFor { server.received(BackendServer.CONFIG).size > requests }
            assertApplied()
        } finally {
            runBlocking { start.cancelAndJoin() }
        }
    }

    @Test
    fun badFieldsLeaveTheCurrentValues() {
        waitFor { cached() }
        // A field of the wrong type: the whole answer is dropped.
        server.respond(BackendServer.CONFIG, CONFIG.replace("\"startPageTime\":7", "\"startPageTime\":5")
            .replace("\"clkIntCap\":4", "\"clkIntCap\":\"four\""))
        // Changing startPageTime to 5 alongside the bad clkIntCap shows that the whole answer was
        // dropped, because 7 stays.
        runBlocking { loadConfigFromNet() }
        assertApplied()

        // A null field or ad list keeps its value; the rest of the config applies.
        server.respond(BackendServer.CONFIG, CONFIG.replace("\"startPageTime\":7", "\"startPageTime\":5")
            .replace("\"clkIntCap\":4", "\"clkIntCap\":null").replace(Regex("\"adResource\":\\[.*?]"), "\"adResource\":null"))
        // The regex replaces the finish resource list, up to its first closing bracket, with null.
        runBlocking { loadConfigFromNet() }
        // The valid startPageTime of 5 applies, while the null cap stays 4 and the null list keeps
        // f-high, f-low.
        assertEquals(5, RemoteConfigApplier.startPageTime)
        assertEquals(4, RemoteConfigApplier.clickInterstitialCap)
        assertEquals(listOf("f-high", "f-low"), AdController.finishResources.map { it.id })
    }

    @Test
    fun aReleaseBuildLogsNoRequestOrResponseBodies() {
        waitFor { cached() }
        val requests = server.received(BackendServer.CONFIG).size
        val logged = mutableListOf<String>()
        // A handler on the logger named after OkHttpClient collects every message logged there
        // during the request.
        val okhttpLog = Logger.getLogger(OkHttpClient::class.java.name)
        val handler = object : Handler() {
            // publish may run on other threads, so the list is guarded by its own lock.
            override fun publish(record: LogRecord) { synchronized(logged) { logged.add(record.message) } }
            override fun flush() {}
            override fun close() {}
        }
        okhttpLog.addHandler(handler)
        try {
            runBlocking { loadConfigFromNet() }
        } finally {
            okhttpLog.removeHandler(handler)
        }
        assertTrue(server.received(BackendServer.CONFIG).size > requests)
        // No logged message may contain priorityCountry, a field name from the config response
        // body.
        assertTrue(synchronized(logged) { logged.filter { "priorityCountry" in it } }.isEmpty())
    }

    private fun assertApplied() {
        assertEquals(7, RemoteConfigApplier.startPageTime)
        assertEquals(4, RemoteConfigApplier.clickInterstitialCap)
        assertEquals("DE", RemoteConfigApplier.priorityCountry)
        assertEquals(listOf("f-high", "f-low"), AdController.finishResources.map { it.id })
    }

    private fun cached() =
        PrefsProvider.get(RuntimeEnvironment.getApplication(), "global_config").getObject("global") != null

    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not reached within 10 s")
    }
}
