/*
 * Robolectric tests of HomeActivity's bottom navigation and its settings tab. The local backend
 * starts once per class, and api.base.url is pointed at it before any activity is built. Each test
 * then builds a fresh HomeActivity, and tearDown destroys it and stops Koin so the next one starts
 * clean. select taps a navigation item and drains the main looper, so fragment transactions have
 * finished before anything is asserted. The recreate test reuses the tab check to prove that
 * recreation keeps one instance of each page.
 */
package com.telvoza.tool.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import app.ui.VpnConnectFragment
import app.ui.VpnHomeFragment
import backend.BackendServer
import com.telvoza.tool.R
import com.telvoza.tool.dialog.RateDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            System.setProperty("api.base.url", BackendServer.start().baseUrl())
        }
    }

    private lateinit var home: ActivityController<HomeActivity>

    @Before
    fun setUp() {
        home = Robolectric.buildActivity(HomeActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        home.pause().stop().destroy()
        // Each test's application starts Koin again, so the context must be stopped here or the
        // next start would find one already running.
        stopKoin()
    }

    @Test
    fun bottomNavigationShowsTheChosenTabAndHidesTheOthers() {
        val tabs = mapOf(R.id.menu_vpn to VpnConnectFragment::class.java, R.id.menu_setting to VpnHomeFragment::class.java,
            R.id.menu_tool to ToolFragment::class.java)
        for ((item, shown) in tabs) {
            select(item)
            // Only fragments of the three tab classes are counted. The size check of 3 fails if a
            // page was added twice or never added.
            val fragments = home.get().supportFragmentManager.fragments.filter { f -> tabs.values.any { it == f.javaClass } }
            assertEquals(3, fragments.size)
            for (fragment in fragments) {
                val chosen = fragment.javaClass == shown
                // The chosen tab must be visible and RESUMED, and the other two hidden but still
                // STARTED. For menu_tool, ToolFragment is visible and resumed, while
                // VpnConnectFragment and VpnHomeFragment are hidden and started.
                assertEquals(fragment.javaClass.simpleName, chosen, fragment.isVisible)
                assertEquals(if (chosen) Lifecycle.State.RESUMED else Lifecycle.State.STARTED, fragment.lifecycle.currentState)
            }
        }
    }

    @Test
    fun aRecreatedHomeHoldsEachPageOnce() {
        // Idling after recreate lets the restored fragments attach. The tab check then counts 6
        // instead of 3 if Home added new pages on top of the restored ones.
        home.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        bottomNavigationShowsTheChosenTabAndHidesTheOthers()
    }

    @Test
    fun settingsRowsOpenThePrivacyPageTheRateDialogAndTheShareChooser() {
        select(R.id.menu_setting)
        // single() fails unless exactly one settings page exists.
        val settings = home.get().supportFragmentManager.fragments.filterIsInstance<VpnHomeFragment>().single().binding

        settings.firstEntry.performClick()
        // nextStartedActivity removes and returns the oldest start Robolectric recorded. Each
        // row's check therefore sees only what that row started.
        val page = shadowOf(home.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "http://app-site.example/privacy.html", page.action to page.dataString)

        settings.secondEntry.performClick()
        assertTrue(ShadowDialog.getLatestDialog().let { it is RateDialog && it.isShowing })

        settings.thirdEntry.performClick()
        val chooser = shadowOf(home.get()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the share intent in EXTRA_INTENT. The !! fails the test if it is
        // missing.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "text/plain", send.action to send.type)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("play.google.com/store/apps/details?id=com.telvoza.tool"))
    }

    private fun select(item: Int) {
        // Clicking the item's view goes through the same listener as a user's tap, and idling
        // finishes the fragment switch it triggers.
        home.get().binding.navigationView.findViewById<View>(item)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
