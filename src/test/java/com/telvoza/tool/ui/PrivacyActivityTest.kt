/*
 * Drives the first start screen by screen. Robolectric only records the activities an app starts,
 * so each next screen is built by hand from the intent the previous one started. started polls for
 * that intent while advancing the main looper. exitStatus installs a SecurityManager that catches
 * the System.exit made by a decline. Preferences are read from the app's Koin context, so they can
 * only be read between an activity's setup and tearDown's stopKoin.
 */
package com.telvoza.tool.ui

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.security.Permission
import java.time.Duration

/** The first start: the launcher sends the user to the privacy screen; agreeing leads on to Home, declining exits. */
@RunWith(RobolectricTestRunner::class)
class PrivacyActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            System.setProperty("api.base.url", BackendServer.start().baseUrl())
        }
    }

    /**
     * This is a getter rather than a stored value, so each read resolves from the Koin context of
     * the current test's application.
     */
    private val prefs get() = GlobalContext.get().get<SharedPreferences>()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun agreeingStoresTheFirstStartAndLeadsThroughTheLauncherToHome() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val toPrivacy = started(launcher, PrivacyActivity::class.java)
        assertTrue(launcher.isFinishing)

        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java, toPrivacy).setup().get()
        privacy.binding.btnAgree.performClick()
        // Agreeing must write false. The default of true means a missing key still counts as a
        // first start.
        assertFalse(prefs.getBoolean("first_start", true))
        val toLauncher = started(privacy, LauncherActivity::class.java)
        assertTrue(privacy.isFinishing)

        // The second launcher is built from the intent the privacy screen started. With
        // first_start now false, it must go to Home.
        val again = Robolectric.buildActivity(LauncherActivity::class.java, toLauncher).setup().get()
        started(again, HomeActivity::class.java)
        assertTrue(again.isFinishing)
    }

    @Test
    fun decliningByButtonOrBackExitsAndKeepsTheFirstStart() {
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        // 0 means System.exit(0) ran. null would mean the click never exited.
        assertEquals(0, exitStatus { privacy.binding.btnDisagree.performClick() })
        assertTrue(privacy.isFinishing)

        val back = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        assertEquals(0, exitStatus { back.onBackPressed() })
        assertTrue(back.isFinishing)
        // Both activities share one application, so this reads what either decline might have
        // written. The default true must come back, proving neither wrote first_start.
        assertTrue(prefs.getBoolean("first_start", true))
    }

    /** The activity [from] starts next (waiting up to 20 s of app time for the start page), checked to be [screen]. */
    private fun started(from: Activity, screen: Class<out Activity>): Intent {
        // The 10 ms of real sleep between rounds gives work off the main looper a chance to finish
        // before the next check.
        repeat(100) {
            shadowOf(from).nextStartedActivity?.let {
                // The first recorded start must be the expected screen. A start of any other
                // screen fails at once instead of being skipped.
                assertEquals(screen.name, it.component!!.className)
                return it
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(10)
        }
        throw AssertionError("${from.javaClass.simpleName} started nothing")
    }

    /** Runs [block], trapping System.exit: the status it exited with, or null. */
    @Suppress("DEPRECATION", "removal")
    private fun exitStatus(block: () -> Unit): Int? {
        var status: Int? = null
        val before = System.getSecurityManager()
        // The two checkPermission overrides allow everything, including the setSecurityManager
        // call in finally. Only checkExit refuses.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkPermission(perm: Permission, context: Any?) {}
            override fun checkExit(code: Int) {
                status = code
                // Throwing is what keeps the JVM alive. The code is stored first, so it survives
                // the throw.
                throw SecurityException("exit $code")
            }
        })
        try {
            block()
        } catch (e: SecurityException) {
            // the exit, trapped
        } finally {
            // Restoring in finally keeps exit trapped only for this block, even when the block
            // fails.
            System.setSecurityManager(before)
        }
        return status
    }
}
