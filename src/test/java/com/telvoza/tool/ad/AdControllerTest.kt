/*
 * Exercises AdController under Robolectric against a local backend. It covers loading per ad place
 * with fallback across weighted resources, expiry of cached ads, click caps stored in preferences,
 * and uploading paid values. Tests share AdController's global state, so each test first waits for
 * the app's config to be cached. It then empties the controller's private loading and
 * resourceIndex collections and its ad cache. Idling the main looper drives callbacks, and waitFor
 * polls for work finished elsewhere.
 */
package com.telvoza.tool.ad

import android.app.Activity
import android.content.SharedPreferences
import android.os.Looper
import adformat.AdDisplay
import app.util.PrefsProvider
import backend.BackendServer
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.gson.JsonParser
import com.lannorix.vpncore.base.VPN.VPNState
import com.telvoza.tool.net.manager.VpManager
import com.telvoza.tool.net.model.AdResource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The ad places as the backend's config (stubs/backend/data/config.json) sets them, through the Mobile Ads stand-in. */
@RunWith(RobolectricTestRunner::class)
class AdControllerTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // The server is kept so tests can read what the app uploaded to it.
            server = BackendServer.start()
            System.setProperty("api.base.url", server.baseUrl())
        }
    }

    /**
     * Looked up on each use, since Koin is stopped after every test.
     */
    private val prefs get() = GlobalContext.get().get<SharedPreferences>()

    @Before
    fun settle() {
        // The App's start applies the backend's config, then caches it; AdController's state outlives earlier tests.
        waitFor { PrefsProvider.get(RuntimeEnvironment.getApplication(), "global_config").getObject("global") != null }
        listOf("loading", "resourceIndex").forEach {
            // The private fields are reached by reflection and cleared whether they hold a
            // collection or a map.
            when (val v = AdController::class.java.getDeclaredField(it).apply { isAccessible = true }.get(null)) {
                is MutableCollection<*> -> v.clear()
                is MutableMap<*, *> -> v.clear()
            }
        }
        AdController.adCache.clear()
    }

    @After
    fun tearDown() {
        // Resets VpManager to disconnected so a connected state does not leak into the next test.
        if (VpManager.connected) VpManager.onStateChange(VPNState.NOT_CONNECTED)
        stopKoin()
    }

    @Test
    fun aFailedLoadFallsBackToTheNextResourceByWeightAndAUsedUpListStops() {
        // In the config's order, the first resource never fills, so loading falls back to the
        // second one.
        assertEquals(listOf("standin/finish-int-nofill", "standin/finish-int-1"), AdController.finishResources.map { it.id })
        AdController.loadAd("finish", true)
        idle()
        assertEquals("standin/finish-int-1", AdController.adCache["finish"]!!.id)

        val resources = AdController.finishResources.toList()
        AdController.adCache.clear()
        // A list holding only the non-filling resource leaves the cache empty once the list is
        // used up.
        AdController.finishResources.apply { clear(); add(AdResource("standin/finish-int-nofill", "int", 5)) }
        AdController.loadAd("finish", true)
        idle()
        assertNull(AdController.adCache["finish"])
        // The place is not left loading: once the config has a filling resource again, it loads.
        AdController.finishResources.apply { clear(); addAll(resources) }
        AdController.loadAd("finish", true)
        idle()
        assertEquals("standin/finish-int-1", AdController.adCache["finish"]!!.id)
    }

    @Test
    fun anExpiredEntryCountsAsAbsentAndIsReloaded() {
        val hour = 60 * 60 * 1000L
        // An entry created one millisecond more than an hour ago is past an interstitial's
        // lifetime.
        AdController.adCache["folder"] = AdController.AdEntry(Any(), AdController.AdType.INTERSTITIAL, "old", 2,
            System.currentTimeMillis() - hour - 1)
        // places ignores the expired entry, and showAd returns null while starting a reload that
        // idle then completes.
        assertNull(AdController.places["folder"])
        assertNull(AdController.showAd("folder", activity()))
        idle()
        val fresh = AdController.adCache["folder"]!!
        assertTrue(fresh.ad is InterstitialAd && fresh.id == "standin/folder-int-1")

        // An app open ad keeps 4 hours, an interstitial one.
        val twoHoursAgo = System.currentTimeMillis() - 2 * hour
        AdController.adCache["start"] = AdController.AdEntry(Any(), AdController.AdType.OPEN, "open", 1, twoHoursAgo)
        // isReady follows the start place's entry: two hours is within an open ad's four hours but
        // past an interstitial's one.
        assertTrue(AdController.isReady())
        AdController.adCache["start"] = AdController.AdEntry(Any(), AdController.AdType.INTERSTITIAL, "int", 1, twoHoursAgo)
        assertFalse(AdController.isReady())
    }

    @Test
    fun storedClicksAtTheCapBlockThatKindOfAdForADay() {
        // Two interstitial clicks reach clkIntCap 2; one native click stays under clkNavCap 2.
        repeat(2) { InterstitialClickCounter().onAdClicked() }
        NavAdClickListener("banner", AdController.bannerResources.first()).onAdClicked()
        assertEquals(2, prefs.getInt("int_click_times", 0))

        AdController.loadAd("folder", true)
        AdController.loadAd("banner", true)
        idle()
        assertNull(AdController.adCache["folder"])
        assertNotNull(AdController.adCache["banner"])

        // Clicks older than 24 hours no longer count.
        prefs.edit().putLong("int_last_click_time", System.currentTimeMillis() - 25 * 60 * 60 * 1000L).commit()
        AdController.loadAd("folder", true)
        idle()
        assertNotNull(AdController.adCache["folder"])
    }

    @Test
    fun aShownAdsPaidEventUploadsItsValueToTheBackend() {
        // Ad revenue is uploaded while connected (Google's traffic going through the VPN).
        VpManager.onStateChange(VPNState.CONNECTED)
        AdController.loadAd("folder", true)
        idle()
        val shown = AdController.shownCount
        assertTrue(AdController.showAd("folder", activity()) is AdDisplay)
        idle()
        assertEquals(shown + 1, AdController.shownCount)

        // The upload is not finished after a single idle, so the test polls the server until it
        // arrives.
        waitFor { server.adValueUploads().isNotEmpty() }
        // The first dataList item of the latest upload carries the ad id, the paid value and the
        // format.
        val item = JsonParser.parseString(server.adValueUploads().last()).asJsonObject["dataList"].asJsonArray[0].asJsonObject
        assertEquals("standin/folder-int-1", item["advId"].asString)
        assertEquals(1500L, item["values"].asLong)
        assertEquals("int", item["format"].asString)
    }

    private fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls up to 500 times, 20 ms apart and idling the main looper each time, for about 10 s in
     * all; it fails if the condition never holds.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not reached within 10 s")
    }
}
