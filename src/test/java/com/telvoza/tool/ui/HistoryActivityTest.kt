/*
 * Tests the history screens using codes scanned from a picture and codes made on the create
 * screen. CameraFeed.picture is the bitmap ScanActivity reads; each test sets it from qrPicture
 * and tearDown clears it. HistoryActivity holds a scan tab and a create tab in a ViewPager.
 * scanTab and createTab idle first so the pager has attached the fragment before it is looked up.
 * The tests cover scan to history, edit mode with a confirmed delete, the create screen's history
 * button listing only the shown page's code type, and edit taps made before any rows are read.
 */
package com.telvoza.tool.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import camera.CameraFeed
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.telvoza.tool.R
import com.telvoza.tool.room.History
import dao.HistoryDao
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            System.setProperty("api.base.url", BackendServer.start().baseUrl())
        }
    }

    @After
    fun tearDown() {
        // The picture is static, so leaving it set would feed the next test's scans.
        CameraFeed.picture = null
        stopKoin()
    }

    @Test
    fun aScannedCodeIsSavedAsScanHistoryShownAndListedInTheScanTab() {
        CameraFeed.picture = qrPicture("tel:5550100")
        val scan = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        // ScanActivity decodes the picture, starts ScanResultActivity and finishes.
        waitFor { scan.isFinishing }
        val opened = shadowOf(scan).nextStartedActivity
        assertEquals(ScanResultActivity::class.java.name, opened.component!!.className)
        val result = Robolectric.buildActivity(ScanResultActivity::class.java, opened).setup().get()
        // For tel: content the title shows the code type, PHONE.
        assertEquals("tel:5550100" to "PHONE", result.binding.tvContent.text.toString() to result.binding.tvTitle.text.toString())

        val scanTab = scanTab(Robolectric.buildActivity(HistoryActivity::class.java).setup().get())
        // Type 0 marks the row as a scan.
        waitFor { scanTab.historyAdapter.data.map { it.content to it.type } == listOf("tel:5550100" to 0) }

        // A picture without a code saves and opens nothing.
        CameraFeed.picture = Bitmap.createBitmap(IntArray(300 * 300) { Color.WHITE }, 300, 300, Bitmap.Config.ARGB_8888)
        val blank = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        // Checked without waiting, since by the time setup returns the activity has already
        // finished.
        assertTrue(blank.isFinishing)
        assertEquals("No code found", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(blank).nextStartedActivity)
    }

    @Test
    fun editModeTogglesAndTheSelectedEntriesAreDeletedAfterConfirming() {
        runBlocking { listOf("tel:1", "tel:2", "tel:3").forEach { GlobalContext.get().get<HistoryDao>().insert(History(it, 0)) } }
        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val tab = scanTab(history)
        waitFor { tab.historyAdapter.data.size == 3 }
        val edit = history.binding.ivEdit

        // The first tap shows the delete bar and swaps the icon to select-all, the second reverts
        // both, and the third re-enters edit mode for the rest of the test.
        edit.performClick()
        idle()
        assertEquals(View.VISIBLE, tab.binding.delete.visibility)
        assertEquals(R.drawable.i_selectall, shadowOf(edit.drawable).createdFromResId)
        edit.performClick()
        idle()
        assertEquals(View.GONE, tab.binding.delete.visibility)
        assertEquals(R.drawable.i_edit, shadowOf(edit.drawable).createdFromResId)
        edit.performClick()
        idle()

        // Nothing selected: a hint, no dialog.
        tab.binding.delete.performClick()
        assertEquals(history.getString(R.string.delete_tips), ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog())

        // Rows 0 and 2 get selected, so the middle row is the one that must survive, and the bar
        // counts "Delete (2)".
        val kept = tab.historyAdapter.data[1]
        listOf(0, 2).forEach {
            tab.binding.recyclerView.findViewHolderForAdapterPosition(it)!!.itemView.performClick()
            idle()
        }
        assertEquals("Delete (2)", tab.binding.tvDelete.text.toString())
        tab.binding.delete.performClick()
        idle()
        // Rows go only once the dialog's confirm view is tapped.
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.confirm).performClick()
        waitFor { tab.historyAdapter.data == listOf(kept) }
        assertEquals(View.GONE, tab.binding.delete.visibility)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun theCreateScreensHistoryButtonOpensTheCodesOfTheShownPagesType() {
        CameraFeed.picture = qrPicture("https://scanned.example")
        // Scanning an https code first gives the scan tab one WEB row.
        Robolectric.buildActivity(ScanActivity::class.java).setup()
        val create = Robolectric.buildActivity(CreateActivity::class.java).setup().get()
        fun createOn(position: Int, field: Int, text: String) {
            create.binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            idle()
            val form = create.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView()
            form.requireViewById<EditText>(field).setText(text)
            form.requireViewById<TextView>(R.id.tv_create).performClick()
        }
        fun openHistory(): HistoryActivity {
            create.binding.history.performClick()
            val opened = generateSequence { shadowOf(create).nextStartedActivity }
                .first { it.component?.className == HistoryActivity::class.java.name }
            return Robolectric.buildActivity(HistoryActivity::class.java, opened).setup().get()
        }
        // Position 0 is the WEB form and position 4 the PHONE form, so this makes two WEB codes
        // and one PHONE code.
        createOn(0, R.id.editText, "example.com")
        createOn(4, R.id.et_phone, "5550100")
        createOn(0, R.id.editText, "example.org")

        val web = openHistory()
        // Opened from the WEB page, the scan tab lists only the WEB scan and the create tab only
        // the two WEB creations.
        waitFor { scanTab(web).historyAdapter.data.map { it.content } == listOf("https://scanned.example") }
        web.binding.viewPager.currentItem = 1
        waitFor { createTab(web).historyAdapter.data.map { it.content }.sorted() == listOf("http://example.com", "http://example.org") }

        // Switching the create screen to the PHONE page changes what its history button lists.
        create.binding.recyclerView.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        idle()
        val phone = openHistory()
        phone.binding.viewPager.currentItem = 1
        val tab = createTab(phone)
        waitFor { tab.historyAdapter.data.map { it.content } == listOf("tel:5550100") }
        // The one scan is a WEB code, so the PHONE history's scan tab is empty.
        assertTrue(scanTab(phone).historyAdapter.data.isEmpty())

        phone.binding.ivEdit.performClick()
        idle()
        // Deleting the only PHONE row must leave both WEB creations in the database, which the
        // unfiltered createHistories confirms.
        tab.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        tab.binding.delete.performClick()
        idle()
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.confirm).performClick()
        val all = GlobalContext.get().get<HistoryDao>().createHistories().apply { observeForever {} }
        waitFor { tab.historyAdapter.data.isEmpty() && all.value?.map { it.content }?.sorted() == listOf("http://example.com", "http://example.org") }
    }

    @Test
    fun theEditButtonTappedBeforeTheRowsArriveChangesNothing() {
        runBlocking { GlobalContext.get().get<HistoryDao>().insert(History("tel:1", 0)) }
        // Created, not yet started: no list observes the rows, so none have been read.
        val history = Robolectric.buildActivity(HistoryActivity::class.java).create().get()
        // Edit taps on both tabs before any rows are read leave both edit modes off.
        history.binding.ivEdit.performClick()
        history.binding.viewPager.currentItem = 1
        history.binding.ivEdit.performClick()
        assertEquals(false to false, history.viewModel.scanEditMode.value to history.viewModel.createEditMode.value)
    }

    private fun qrPicture(text: String): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        // Index it maps to column it % 300 and row it / 300, matching createBitmap's row-major
        // order; set modules become black.
        return Bitmap.createBitmap(IntArray(300 * 300) { if (matrix[it % 300, it / 300]) Color.BLACK else Color.WHITE },
            300, 300, Bitmap.Config.ARGB_8888)
    }

    private fun createTab(activity: HistoryActivity): CreateHistoryFragment {
        idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<CreateHistoryFragment>().single()
    }

    private fun scanTab(activity: HistoryActivity): ScanHistoryFragment {
        idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<ScanHistoryFragment>().single()
    }

    // A frame's worth of time, so the lists' relayout runs.
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            idle()
            if (condition()) return
            // The looper moves 20 ms per round, so 500 rounds are the 10 s in the message, with 10
            // ms of real sleep between rounds.
            Thread.sleep(10)
        }
        throw AssertionError("condition not reached within 10 s")
    }
}
