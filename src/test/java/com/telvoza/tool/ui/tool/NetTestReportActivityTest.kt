/*
 * Runs NetTestActivity to its end against the local backend. It checks that the activity finishes,
 * starts exactly one report, and shows the same speed that report carries. It then opens
 * NetTestReportActivity with four speeds to see which band label gets the highlight colour.
 */
package com.telvoza.tool.ui.tool

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import backend.BackendServer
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
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NetTestReportActivityTest {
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
    fun netTestReportsItsPeakDownloadAndTheReportMarksTheSpeedsBand() {
        val test = Robolectric.buildActivity(NetTestActivity::class.java).setup()
        // setup does not give the window focus; the test delivers it by hand, and that focus gain
        // is what starts the run.
        test.windowFocusChanged(true)
        // Focus lost and regained during the run (a dialog, the notification shade) starts no second run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        test.windowFocusChanged(false).windowFocusChanged(true)
        // 10 s of app time for the run to complete and start its report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertTrue(test.get().isFinishing)
        val report = shadowOf(test.get()).nextStartedActivity
        assertEquals(NetTestReportActivity::class.java.name, report.component?.className)
        // A second start here would mean the focus change above had started another run.
        assertNull(shadowOf(test.get()).nextStartedActivity)
        // The test screen must show the peak it passes on as netSpeed, with the unit in lowercase
        // "kb/s". The report shows it as "KB/s".
        assertEquals("${report.getIntExtra("netSpeed", -1)} kb/s", test.get().binding.tvDownload.text.toString())

        // band 1: up to 300, 2: up to 800, 3: up to 2000, 4: above
        for ((speed, band) in listOf(200 to 1, 500 to 2, 1500 to 3, 3000 to 4)) {
            // Each case copies the report intent and only replaces netSpeed.
            val shown = Robolectric.buildActivity(NetTestReportActivity::class.java, Intent(report).putExtra("netSpeed", speed))
                .setup().get().binding
            assertEquals("$speed KB/s", shown.tvSpeed.text.toString())
            val marked = listOf(shown.tv1, shown.tv2, shown.tv3, shown.tv4).map { it.currentTextColor == Color.parseColor("#022AE0") }
            // Exactly one label is marked. For 1500, band 3 gives [false, false, true, false], so
            // only tv3 has the colour.
            assertEquals("speed $speed", List(4) { it + 1 == band }, marked)
        }
    }
}
