/*
 * Checks that CommitContentConnection passes content committed by a keyboard to the view's
 * OnReceiveContentListener first. The wrapped InputConnection gets the content only when the
 * listener hands it back. One test covers both cases by switching the listener from consuming to
 * returning the payload.
 */
package app.input

import android.content.ClipDescription
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputContentInfo
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CommitContentConnectionTest {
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
    fun committedContentReachesTheViewAndOnlyUnconsumedContentTheWrappedConnection() {
        val view = View(RuntimeEnvironment.getApplication())
        val received = mutableListOf<ContentInfoCompat>()
        var consume = true
        // The listener records every payload; it consumes it by returning null while consume is
        // true and otherwise returns it unconsumed.
        ViewCompat.setOnReceiveContentListener(view, arrayOf("image/*")) { _, payload ->
            received += payload
            if (consume) null else payload
        }
        var wrappedCommits = 0
        // Counts what reaches the wrapped connection; returning false means the wrapped connection
        // declines the content.
        val wrapped = object : BaseInputConnection(view, false) {
            override fun commitContent(info: InputContentInfo, flags: Int, opts: Bundle?): Boolean {
                wrappedCommits++
                return false
            }
        }
        val connection = CommitContentConnection(wrapped, false, ActionHandler(view))
        val uri = Uri.parse("content://com.example/image.png")
        val info = InputContentInfo(uri, ClipDescription("image", arrayOf("image/png")))
        val opts = Bundle().apply { putString("from", "ime") }

        // In the consumed case, commitContent reports true. The payload carries the URI, the
        // input-method source, the caller's extras and the InputContentInfo, and the wrapped
        // connection is never called.
        assertTrue(connection.commitContent(info, InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION, opts))
        val payload = received.single()
        assertEquals(uri, payload.clip.getItemAt(0).uri)
        assertEquals(ContentInfoCompat.SOURCE_INPUT_METHOD, payload.source)
        assertEquals("ime", payload.extras!!.getString("from"))
        assertNotNull(payload.extras!!.getParcelable<InputContentInfo>("androidx.core.view.extra.INPUT_CONTENT_INFO"))
        // The InputContentInfo goes into a copy of the extras, so the caller's Bundle stays
        // unchanged.
        assertFalse(opts.containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO"))
        assertEquals(0, wrappedCommits)

        consume = false
        // In the unconsumed case, the listener still sees the payload first. The wrapped
        // connection then gets it exactly once, and its false becomes the result.
        assertFalse(connection.commitContent(info, 0, null))
        assertEquals(2, received.size)
        assertEquals(1, wrappedCommits)
    }
}
