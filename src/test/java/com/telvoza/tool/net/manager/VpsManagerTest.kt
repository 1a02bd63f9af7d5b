/*
 * Checks how the server list fetched from a local backend is ordered and which server gets
 * selected, given the priority country set by the backend's config. The companion serves two
 * servers, one of them at an address that cannot be reached, and vps builds the response JSON from
 * alias and ip pairs. The test first waits for the fetch the app runs at start. It then uses fetch
 * to clear the list, fetch again and wait for the new result: once with the original response and
 * once after a reachable US server is added.
 */
package com.telvoza.tool.net.manager

import android.os.Looper
import app.settings.RemoteConfigApplier
import backend.BackendServer
import com.telvoza.tool.net.model.Server
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VpsManagerTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = BackendServer.start()
            server.respond(BackendServer.VPS, vps("us-bad" to "[bad]", "de-ok" to "127.0.0.1"))
            System.setProperty("api.base.url", server.baseUrl())
        }

        /**
         * country_code is the alias's first two letters upper-cased, so "us-ok" becomes "US";
         * every server lists the same port, tcp:1.
         */
        private fun vps(vararg servers: Pair<String, String>) = """{"code":200,"message":"ok","data":{"servers":[""" +
            servers.joinToString(",") { (alias, ip) ->
                """{"alias":"$alias","country_code":"${alias.take(2).uppercase()}","city":"c","group_name":"g",
                "country_full":"f","ip":"$ip","open_ports":"tcp:1","ikev2_ports":"","userName":"u","passWord":"p",
                "encryptPort":""}"""
            } + "]}}"
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun thePriorityCountrysFastestServerIsPickedFirstAndAnUnreachableOnePings1000() {
        // The App's start has fetched the servers and applied the backend's config (priority country US).
        waitFor { VpsManager.serverList.value?.size == 2 && RemoteConfigApplier.priorityCountry == "US" }
        // The only US server is unreachable (a bad address pings 1000) yet still beats the faster DE server.
        val first = fetch()
        assertEquals(listOf("us-bad", "de-ok"), first.map { it.alias })
        assertEquals(listOf(1000f, true), listOf(first[0].ping, first[0].selected))
        assertTrue(first[1].ping < 1000f && !first[1].selected)
        assertEquals("us-bad", VpsManager.selectedServer.value!!.alias)

        // Among US servers, one more than 20% slower than the fastest is not picked; the rest keep ping order.
        server.respond(BackendServer.VPS, vps("us-bad" to "[bad]", "de-ok" to "127.0.0.1", "us-ok" to "127.0.0.1"))
        val second = fetch()
        // us-ok is the fastest US server and goes first; us-bad, at 1000, is far more than 20%
        // slower, so it drops behind de-ok.
        assertEquals(listOf("us-ok", "de-ok", "us-bad"), second.map { it.alias })
        assertEquals(listOf(true, false, false), second.map { it.selected })
        assertEquals("us-ok", VpsManager.selectedServer.value!!.alias)
    }

    private fun fetch(): List<Server> {
        // Clearing the value first keeps waitFor from accepting the previous fetch's list.
        VpsManager.serverList.value = null
        runBlocking { VpsManager.getVpsFromNet() }
        // The new list is read only after waitFor has run the main looper.
        waitFor { VpsManager.serverList.value != null }
        return VpsManager.serverList.value!!
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not reached within 10 s")
    }
}
