/*
 * Drives the rate dialog that a CreateResultActivity shows. A three-star rating thanks the user
 * and stays in the app, while five stars opens the Play Store page. Once a rating is given, later
 * result screens show no dialog.
 */
package com.telvoza.tool.dialog

import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import android.widget.RatingBar
import backend.BackendServer
import com.telvoza.tool.R
import com.telvoza.tool.ui.CreateResultActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RateDialogTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            System.setProperty("api.base.url", BackendServer.start().baseUrl())
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aResultScreenAsksForARatingUntilRatedThreeStaysInTheAppFiveOpensTheStore() {
        val prefs = GlobalContext.get().get<SharedPreferences>()
        // The shadowed application records started activities, which the test reads back through
        // nextStartedActivity.
        val app = shadowOf(RuntimeEnvironment.getApplication())

        val first = rate(3f)
        assertFalse(first.isShowing)
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast())
        assertNull(app.nextStartedActivity)
        // A value of -1 in rate_show_times marks the rating as done; removing the key later lets
        // the dialog show again.
        assertEquals(-1, prefs.getInt("rate_show_times", 0))
        // Once rated, the next result screen asks no more.
        Robolectric.buildActivity(CreateResultActivity::class.java).setup()
        // The latest dialog is still the first one, so the new result screen opened no dialog.
        assertSame(first, ShadowDialog.getLatestDialog())

        prefs.edit().remove("rate_show_times").commit()
        assertFalse(rate(5f).isShowing)
        val store = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store intent carries a market: URI for this package and targets the Play Store app.
        assertEquals("market://details?id=${RuntimeEnvironment.getApplication().packageName}", store.dataString)
        assertEquals("com.android.vending", store.`package`)
    }

    /** Opens a result screen, which shows the rate dialog, and picks [stars] in it. */
    private fun rate(stars: Float): RateDialog {
        Robolectric.buildActivity(CreateResultActivity::class.java).setup()
        val dialog = ShadowDialog.getLatestDialog() as RateDialog
        assertTrue(dialog.isShowing)
        dialog.findViewById<RatingBar>(R.id.ratingbar)!!.rating = stars
        // Advances the main looper 600 ms so any delayed reaction to the rating runs before the
        // caller checks the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        return dialog
    }
}
