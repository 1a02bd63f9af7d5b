/*
 * Drives Home's VPN page end to end under Robolectric against a local backend. It checks the VPN
 * state sequence, the status text, the result screens and the connect-status uploads the backend
 * records. The companion starts that backend once per class and serves three servers: two
 * reachable on the backend's own ports and one on ports that were just closed. The single test
 * runs its steps in order, and each step depends on the state the previous one left: connect,
 * switch server while connected, disconnect, fail on dead ports, then refuse to connect from
 * China. The helpers turn taps into waits on Home's started-activity queue or on the backend, and
 * all of them loop through waitFor.
 */
package com.telvoza.tool.net.manager

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.Observer
import app.settings.ConfigDefaults
import app.tool.click.PopupDialog
import app.ui.VpnConnectFragment
import backend.BackendServer
import com.google.gson.JsonParser
import com.lannorix.vpncore.VpnStatusService
import com.lannorix.vpncore.base.VPN.VPNState.CONNECTED
import com.lannorix.vpncore.base.VPN.VPNState.CONNECTING
import com.lannorix.vpncore.base.VPN.VPNState.DISCONNECTING
import com.lannorix.vpncore.base.VPN.VPNState.NOT_CONNECTED
import com.lannorix.vpncore.base.VPN.VPNState
import com.telvoza.tool.R
import com.telvoza.tool.ui.HomeActivity
import com.telvoza.tool.ui.ServerListActivity
import com.telvoza.tool.ui.VpnResultActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVpnService
import java.net.DatagramSocket
import java.net.ServerSocket
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VpManagerTest {
    companion object {
        lateinit var server: BackendServer
        // Ports nothing listens on: the TCP try is refused, the UDP try gets no answer within its time.
        val dead = listOf(ServerSocket(0).use { it.localPort }, DatagramSocket(0).use { it.localPort })

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = BackendServer.start()
            // Only the JP entry gets the dead ports, as "tcp:<dead[0]>,udp:<dead[1]>". US and DE
            // are later expected to read as the backend's own "tcp:<tcpPort>,udp:<udpPort>".
            val servers = listOf("us-local-1" to "US", "de-local-1" to "DE", "jp-dead-1" to "JP").joinToString(",") {
                val ports = if (it.second == "JP") "tcp:${dead[0]},udp:${dead[1]}" else "tcp:{{tcpPort}},udp:{{udpPort}}"
                """{"alias":"${it.first}","country_code":"${it.second}","city":"${it.second} city","group_name":"Free",
                "country_full":"${it.second}","ip":"127.0.0.1","open_ports":"$ports","ikev2_ports":"","userName":"u",
                "passWord":"p","encryptPort":""}"""
            }
            // Both the response and api.base.url are set in class setup, before the test builds
            // any activity, so the app's first fetch already sees all three entries.
            server.respond(BackendServer.VPS, """{"code":200,"message":"ok","data":{"servers":[$servers]}}""")
            System.setProperty("api.base.url", server.baseUrl())
        }
    }

    private lateinit var home: ActivityController<HomeActivity>
    private lateinit var vpn: VpnConnectFragment
    /**
     * Filled in arrival order by recorder; each step compares only the slice after a size mark
     * taken before it.
     */
    private val states = mutableListOf<VPNState>()
    private val recorder = Observer<VPNState> { states.add(it) }

    @After
    fun tearDown() {
        // The observer goes first so destroying Home adds no states; countryCode and cnRestricted
        // are process-wide and the last step sets CN, so both are reset.
        VpManager.vpnState.removeObserver(recorder)
        ConfigDefaults.countryCode = ""
        VpManager.cnRestricted.value = false
        home.pause().stop().destroy()
        // Koin refuses a second start while one is running, so it is stopped to let the next app
        // start begin afresh.
        stopKoin()
    }

    @Test
    fun homeConnectsChangesServerDisconnectsFailsOnDeadPortsAndIsRefusedInChina() {
        // A null prepare result makes VpnService.prepare report that no consent screen is needed,
        // so a connect goes straight on.
        ShadowVpnService.setPrepareResult(null)
        val app = RuntimeEnvironment.getApplication()
        // Binding to VpnStatusService returns the binder of a really created service, so Home's
        // bind succeeds inside Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, VpnStatusService::class.java),
            Robolectric.buildService(VpnStatusService::class.java).create().get().onBind(Intent()))
        home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        vpn = home.get().supportFragmentManager.fragments.filterIsInstance<VpnConnectFragment>().single()
        // The backend's servers, one picked, and the connect rules have arrived.
        val ports = "tcp:${server.tcpPort()},udp:${server.udpPort()}"
        // Requiring the selected server's ports to equal the backend's own also rules out the JP
        // server.
        waitFor { VpsManager.connectConfigs.isNotEmpty() && VpsManager.selectedServer.value?.open_ports == ports }
        val first = VpsManager.selectedServer.value!!
        val other = if (first.alias == "us-local-1") "de-local-1" else "us-local-1"
        VpManager.vpnState.observeForever(recorder)

        vpn.binding.serverPickerButton.performClick()
        waitFor { VpManager.vpnState.value == CONNECTED }
        // observeForever delivers the current value at once, so the recording starts with
        // NOT_CONNECTED before the click's CONNECTING.
        assertEquals(listOf(NOT_CONNECTED, CONNECTING, CONNECTED), states)
        assertEquals("Connected", vpn.binding.tvStatus.text.toString())
        assertEquals(first.city, result(false, R.string.now_you_can_scan_safely).binding.tvCity.text.toString())
        // The try on the TCP port (type 2) reached the server (result 1).
        assertEquals(listOf(listOf(server.tcpPort(), 1, 2)), uploadedTries(first.alias, 1))

        // Another server chosen while connected: the VPN disconnects and Home connects to the new one.
        val mark = states.size
        pick(other)
        // Only the final CONNECTED is awaited; the next assertion checks every state in between.
        waitFor { states.size > mark && states.last() == CONNECTED }
        assertEquals(listOf(DISCONNECTING, NOT_CONNECTED, CONNECTING, CONNECTED), states.drop(mark))
        assertEquals(listOf(listOf(server.tcpPort(), 1, 2)), uploadedTries(other, 1))
        result(false, R.string.now_you_can_scan_safely)

        // Tapped while connected, this button disconnects, and the disconnected result screen
        // follows.
        vpn.binding.connectButton.performClick()
        waitFor { VpManager.vpnState.value == NOT_CONNECTED }
        result(false, R.string.disconnected_successfully)

        // Every port fails: both tries are uploaded as failed (result 0) and the run ends NOT_CONNECTED.
        pick("jp-dead-1")
        result(true, R.string.connection_failed)
        assertEquals(NOT_CONNECTED, VpManager.vpnState.value)
        assertEquals("Disconnect", vpn.binding.tvStatus.text.toString())
        // The TCP port is tried first (type 2), then the UDP port (type 1), and both record result
        // 0.
        assertEquals(listOf(listOf(dead[0], 0, 2), listOf(dead[1], 0, 1)), uploadedTries("jp-dead-1", 2))
        // The failed result refreshes the list, which selects the priority country's (US) server again.
        waitFor { VpsManager.selectedServer.value?.alias == "us-local-1" }

        // Located in China: connect shows the restriction popup and starts no VPN.
        ConfigDefaults.countryCode = "CN"
        // Drains the started-services queue so the check after the click sees only what the click
        // started.
        generateSequence { shadowOf(app).nextStartedService }.count()
        vpn.binding.serverPickerButton.performClick()
        idle()
        assertTrue(ShadowDialog.getLatestDialog() is PopupDialog && ShadowDialog.getLatestDialog().isShowing)
        // No next started service means the click started nothing.
        assertNull(shadowOf(app).nextStartedService)
        assertEquals(NOT_CONNECTED, VpManager.vpnState.value)
    }

    /** Opens the server list from the VPN page and taps the server. */
    private fun pick(alias: String) {
        // Robolectric only records the list's start, so the activity is built from Home's recorded
        // intent. The tapped row's position is the alias's index in serverList.
        vpn.binding.serverPickerArea.performClick()
        val list = Robolectric.buildActivity(ServerListActivity::class.java, started(ServerListActivity::class.java))
            .setup().get()
        idle()
        val position = VpsManager.serverList.value!!.indexOfFirst { it.alias == alias }
        list.binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        waitFor { list.isFinishing }
    }

    /** The result screen started next, shown. */
    private fun result(failed: Boolean, text: Int): VpnResultActivity {
        val intent = started(VpnResultActivity::class.java)
        // The default !failed makes a missing extra fail either way: with failed true and no
        // extra, getBooleanExtra returns false.
        assertEquals(failed, intent.getBooleanExtra("connect_failed", !failed))
        val shown = Robolectric.buildActivity(VpnResultActivity::class.java, intent).setup().get()
        assertEquals(shown.getString(text), shown.binding.tvContent.text.toString())
        return shown
    }

    /** The tries ([port, result, type]) of the last connect-status upload for the server with n tries. */
    private fun uploadedTries(alias: String, n: Int): List<List<Int>> {
        // Uploads for the alias with a different number of tries are passed over. An empty result
        // keeps the loop waiting; for jp-dead-1 with n 2, only an upload listing both ports
        // matches.
        var tries: List<List<Int>> = emptyList()
        waitFor {
            tries = server.connectStatusUploads().map { JsonParser.parseString(it).asJsonObject["serverInfos"].asJsonObject }
                .lastOrNull { it["alias"].asString == alias && it["portInfos"].asJsonArray.size() == n }
                ?.get("portInfos")?.asJsonArray?.map { it.asJsonObject }.orEmpty()
                .map { listOf(it["port"].asInt, it["result"].asInt, it["type"].asInt) }
            tries.isNotEmpty()
        }
        return tries
    }

    private fun started(activity: Class<*>): Intent {
        var intent: Intent? = null
        waitFor {
            // nextStartedActivity removes each intent it returns, so intents of other classes met
            // on the way are dropped for good.
            intent = generateSequence { shadowOf(home.get()).nextStartedActivity }
                .firstOrNull { it.component?.className == activity.name }
            intent != null
        }
        return intent!!
    }

    /**
     * Moves the main looper's clock 100 ms, so tasks posted with delays inside that window run
     * too.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Each of 500 rounds runs the looper and then sleeps 20 ms of real time, letting background
     * network work progress; 500 × 20 ms is the 10 s in the message.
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
