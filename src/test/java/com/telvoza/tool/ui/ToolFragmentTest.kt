/*
 * Tests the tools tab of HomeActivity: the VPN guide, the booster and security scans with their
 * report screens, and the banner's QR card. setUp makes VpnService.prepare return a marker intent,
 * so any VPN start appears as a start-for-result with that intent, which assertVpnRequested looks
 * for. Screens opened from the tab are found by started, which drains Home's recorded starts until
 * one of the wanted class appears. That screen is then built by hand from its intent. Animations
 * are ended by setting their progress to 1 and idling the main looper.
 */
package com.telvoza.tool.ui

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Looper
import android.widget.TextView
import backend.BackendServer
import com.lannorix.vpncore.VpnHelper
import com.telvoza.tool.R
import com.telvoza.tool.net.manager.VpsManager
import com.telvoza.tool.ui.tool.BoosterActivity
import com.telvoza.tool.ui.tool.BoosterReportActivity
import com.telvoza.tool.ui.tool.NetTestActivity
import com.telvoza.tool.ui.tool.SecurityActivity
import com.telvoza.tool.ui.tool.SecurityReportActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowVpnService
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ToolFragmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            System.setProperty("api.base.url", BackendServer.start().baseUrl())
        }
    }

    // What VpnService.prepare answers: the app must ask for the VPN permission with it.
    private val permission = Intent("test.VPN_PERMISSION")
    private lateinit var home: ActivityController<HomeActivity>
    /**
     * This is a getter, so it looks in whichever HomeActivity the controller currently holds.
     * single() fails if the tab is missing or present twice.
     */
    private val tools get() = home.get().supportFragmentManager.fragments.filterIsInstance<ToolFragment>().single()

    @Before
    fun setUp() {
        // This is set before Home is built, so every prepare call made during the test returns the
        // marker.
        ShadowVpnService.setPrepareResult(permission)
        home = Robolectric.buildActivity(HomeActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        home.pause().stop().destroy()
        stopKoin()
    }

    @Test
    fun dismissingTheGuideStartsTheVpn() {
        // The click happens only after a selected server has arrived from the backend. waitFor
        // fails after about 10 s if none does.
        waitFor { VpsManager.selectedServer.value != null }
        tools.binding.rootLayout.findViewById<android.view.View>(R.id.guideVpn)!!.performClick()
        idle()
        // findViewById returns null once the guide view has been removed from the layout.
        assertNull(tools.binding.rootLayout.findViewById(R.id.guideVpn))
        assertVpnRequested()
    }

    @Test
    fun boosterRunsToItsReportWhoseButtonsConnectAndOpenTheNetTest() {
        tools.binding.imgBooster.performClick()
        val booster = Robolectric.buildActivity(BoosterActivity::class.java, started(BoosterActivity::class.java)).setup().get()
        // Setting progress to 1 jumps the animation to its end. The idle then runs what the end
        // triggers, which the next lines expect to be finishing and starting the report.
        booster.binding.animationView.progress = 1f
        idle()
        assertTrue(booster.isFinishing)
        val report = started(BoosterReportActivity::class.java)

        waitFor { VpsManager.selectedServer.value != null }
        val connect = Robolectric.buildActivity(BoosterReportActivity::class.java, report).setup().get()
        // button takes the report list's adapter position: 0 is the connect row and 1 the test
        // row, as their texts confirm.
        connect.button(0).apply { assertEquals("Connect now", text.toString()) }.performClick()
        assertTrue(connect.isFinishing)
        // HomeActivity connects 500 ms after the ConnectEvent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertVpnRequested()

        // The first report has finished, so a second one is built from the same intent to try the
        // other button.
        val test = Robolectric.buildActivity(BoosterReportActivity::class.java, report).setup().get()
        test.button(1).apply { assertEquals("Test now", text.toString()) }.performClick()
        started(NetTestActivity::class.java)
        assertTrue(test.isFinishing)
    }

    @Test
    fun securityReportsTheCurrentNetworkThenOpensTheNetTest() {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Fakes an active Wi-Fi network with an RSSI of -45. The report must then read "WiFi",
        // "Unprotected" and "Strong".
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        shadowOf(app.getSystemService(WifiManager::class.java))
            .setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setRssi(-45) })

        tools.binding.imgSecurity.performClick()
        val security = Robolectric.buildActivity(SecurityActivity::class.java, started(SecurityActivity::class.java)).setup().get()
        security.binding.securityView.progress = 1f
        idle()
        assertTrue(security.isFinishing)
        val report = Robolectric.buildActivity(SecurityReportActivity::class.java, started(SecurityReportActivity::class.java)).setup().get()
        with(report.binding) {
            assertEquals(listOf("WiFi", "Unprotected", "Strong"), listOf(tvNetType, tvSecurity, tvSignal).map { it.text.toString() })
            val ip = tvIp.text.toString()
            // The address must be dotted IPv4 and not loopback. It is passed as the message, so a
            // failure shows what was displayed.
            assertTrue(ip, Regex("""\d+\.\d+\.\d+\.\d+""").matches(ip) && !ip.startsWith("127."))
            // The MAC must be six uppercase hex pairs joined by colons.
            assertTrue(Regex("""([0-9A-F]{2}:){5}[0-9A-F]{2}""").matches(tvMac.text))
            testButton.performClick()
        }
        started(NetTestActivity::class.java)
        assertTrue(report.isFinishing)
    }

    @Test
    fun theQrCardOfTheBannerOpensTheQrScreens() {
        val pager = tools.binding.banner.viewPager2
        pager.currentItem = 2 // the banner loops: pager item 2 is the second card
        idle()
        // ViewPager2 holds its pages in a single inner RecyclerView. Only the pages laid out
        // around the current item are its children, which is why the pager is moved first.
        val recycler = pager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        (0 until recycler.childCount).map { recycler.getChildViewHolder(recycler.getChildAt(it)) }
            .first { it.itemViewType == 2 }.itemView.performClick()
        started(CreateActivity::class.java)
    }

    private fun BoosterReportActivity.button(position: Int) =
        binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.btn)!!

    private fun assertVpnRequested() {
        // generateSequence ends at the first null. first consumes starts-for-result in order,
        // skipping non-matching ones, and throws NoSuchElementException if none carries the
        // marker's action.
        val request = generateSequence { shadowOf(home.get()).nextStartedActivityForResult }
            .first { it.intent.action == permission.action }
        assertEquals(VpnHelper.REQUEST_VPN_PERMISSION, request.requestCode)
    }

    /**
     * Starts of other classes found before the wanted one are consumed and lost to later checks.
     */
    private fun started(activity: Class<out Activity>): Intent = generateSequence { shadowOf(home.get()).nextStartedActivity }
        .first { it.component?.className == activity.name }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        // 500 rounds with 20 ms of real sleep each make the 10 s in the message. The time spent
        // idling comes on top.
        repeat(500) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not reached within 10 s")
    }
}
