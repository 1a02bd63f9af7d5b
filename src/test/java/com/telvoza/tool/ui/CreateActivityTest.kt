/*
 * Tests the QR create screen. Each code type's form builds its content, saves it as a created
 * history (type 1), opens the result screen and draws a QR that decodes back to that content. A
 * second test checks when the create button is enabled, and a third checks that the result screen
 * saves to the media store and shares through a chooser. form finds the current form as the
 * fragment in fragment_container, and decode reads the shown bitmap with ZXing.
 */
package com.telvoza.tool.ui

import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore.Images.Media
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.telvoza.tool.R
import com.telvoza.tool.room.History
import dao.HistoryDao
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CreateActivityTest {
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
    fun eachFamilyBuildsItsContentSavesItAsCreatedAndDrawsAQrOfIt() {
        // grid position, field id -> text, expected content and code type
        val cases = listOf(
            Triple(0, mapOf(R.id.editText to "example.com"), "http://example.com" to "WEB"),
            // A link with its scheme is kept as typed: its path and query may be case-sensitive.
            Triple(7, mapOf(R.id.editText to "HTTPS://example.com/Ann?Id=X"), "HTTPS://example.com/Ann?Id=X" to "WEB"),
            Triple(2, mapOf(R.id.et_name to "Ann", R.id.et_phone to "123"),
                "BEGIN:VCARD\nN:Ann\nTEL:123\nEMAIL:\nURL:\nNOTE:\nNICKNAME:\nBDAY:\nADR:\nEND:VCARD" to "VCARD"),
            Triple(4, mapOf(R.id.et_phone to "5550100"), "tel:5550100" to "PHONE"),
            Triple(5, mapOf(R.id.et_phone to "5550101", R.id.et_message to "hi"), "smsto:5550101:hi" to "SMS"),
            Triple(1, mapOf(R.id.editText to "hello world"), "hello world" to "TEXT"),
        )
        // Observed for the whole test, so every save reaches value; Room fills it only while the
        // LiveData is observed.
        val created = GlobalContext.get().get<HistoryDao>().createHistories().apply { observeForever {} }
        val create = Robolectric.buildActivity(CreateActivity::class.java).setup().get()
        for ((position, fields, expected) in cases) {
            create.binding.recyclerView.scrollToPosition(position) // six types a page
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // a frame, so the page is laid out
            // Tapping a grid cell swaps that type's form into fragment_container, where form finds
            // it after idle.
            create.binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            idle()
            val form = form(create)
            // Fields not in the map stay empty, which is why the VCARD content carries empty
            // EMAIL, URL and other lines.
            fields.forEach { (id, text) -> form.requireViewById<EditText>(id).setText(text) }
            form.requireViewById<TextView>(R.id.tv_create).performClick()

            // The saved History travels as the create_result extra of the CreateResultActivity
            // intent.
            val opened = generateSequence { shadowOf(create).nextStartedActivity }
                .first { it.component?.className == CreateResultActivity::class.java.name }
            val history = opened.getParcelableExtra<History>("create_result")!!
            assertEquals(expected, history.content to history.codeType)
            waitFor { created.value?.contains(history) == true } // the created tab's rows (type 1)

            val result = Robolectric.buildActivity(CreateResultActivity::class.java, opened).setup().get()
            // Decoding the drawn bitmap covers the whole round trip from typed text to image.
            assertEquals(expected.first, decode((result.binding.ivQr.drawable as BitmapDrawable).bitmap))
        }
    }

    @Test
    fun createStaysDisabledWhileTheFieldIsEmpty() {
        val create = Robolectric.buildActivity(CreateActivity::class.java).setup().get()
        idle()
        val web = form(create)
        val button = web.requireViewById<TextView>(R.id.tv_create)
        // The WEB form at position 0 is shown first, and its button stays disabled until text is
        // typed; ivClose clears the field and disables it again.
        assertFalse(button.isEnabled)
        web.requireViewById<EditText>(R.id.editText).setText("a")
        assertTrue(button.isEnabled)
        web.requireViewById<View>(R.id.ivClose).performClick()
        assertFalse(button.isEnabled)

        // Position 1 is the TEXT form, and a newly shown form starts disabled too.
        create.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertFalse(form(create).requireViewById<TextView>(R.id.tv_create).isEnabled)
    }

    @Test
    fun saveWritesThePictureToTheAlbumAndShareSendsTheImage() {
        // Built directly with type 1, code type TEXT and createTime "t", so no form is needed.
        val history = History("hello qr", 1, "TEXT", "t")
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateResultActivity::class.java)
            .putExtra("create_result", history)
        val result = Robolectric.buildActivity(CreateResultActivity::class.java, intent).setup().get()
        val resolver = shadowOf(result.contentResolver)
        val png = ByteArrayOutputStream()
        // Robolectric's fake MediaStore gives the first inserted image the id 1.
        resolver.registerOutputStream(ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, 1), png)

        // The save is awaited through its toast; after it, exactly one insert must have reached
        // the resolver.
        result.binding.tvSave.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Picture saved successfully" }
        @Suppress("DEPRECATION") val values = resolver.insertStatements.single().contentValues
        // The row is a PNG described by the code's content and placed in the Pictures directory.
        assertEquals(listOf("image/png", "hello qr", Environment.DIRECTORY_PICTURES),
            listOf(Media.MIME_TYPE, Media.DESCRIPTION, Media.RELATIVE_PATH).map(values::getAsString))
        // A non-empty stream shows the image bytes went to the registered URI.
        assertTrue(png.size() > 0)

        result.binding.tvShare.performClick()
        // Share starts a chooser wrapping an ACTION_SEND of a PNG.
        val chooser = shadowOf(result).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "image/png", send.action to send.type)
        // The image is shared as a content URI of the app's FileProvider with read access granted,
        // backed by images/qr.png in the cache directory.
        assertEquals("com.telvoza.tool.fileprovider", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertTrue(File(result.cacheDir, "images/qr.png").length() > 0)
    }

    private fun form(create: CreateActivity) = create.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView()

    private fun decode(b: Bitmap): String {
        // getPixels copies rows with a stride of width, giving the row-major ARGB array
        // RGBLuminanceSource expects; QRCodeReader throws when no code is found.
        val pixels = IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(b.width, b.height, pixels)))).text
    }

    /**
     * Runs only tasks already due, without moving the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not reached within 10 s")
    }
}
