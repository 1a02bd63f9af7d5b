/*
 * Round-trips a RemoteActionCompat, which nests an IconCompat, through ParcelStreamImpl. It checks
 * that a versioned parcelable and the one nested inside it both read back field by field, with
 * version 1 used for both writing and reading.
 */
package app.parcel

import android.app.PendingIntent
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Parcel
import androidx.core.app.RemoteActionCompat
import androidx.core.graphics.drawable.IconCompat
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ParcelStreamImplTest {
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
    fun versionedParcelableWithANestedOneComesBackFromTheParcel() {
        val app = RuntimeEnvironment.getApplication()
        // The icon writes an int (type), a byte array (the uri) and a string (tint mode); the action nests it and adds
        // char sequences, a parcelable and booleans. Fields the icon leaves out must read back as their defaults.
        val icon = IconCompat.createWithContentUri("content://com.example/icon.png").setTintMode(PorterDuff.Mode.MULTIPLY)
        // The PendingIntent is written as a parcelable and must come back equal to this instance.
        val intent = PendingIntent.getActivity(app, 0, Intent("open"), PendingIntent.FLAG_IMMUTABLE)
        val action = RemoteActionCompat(icon, "Title", "Description", intent)
        // Both flags are moved away from the true they start at, so the assertions pass only if
        // the values are actually read back.
        action.isEnabled = false
        action.setShouldShowIcon(false)

        val parcel = Parcel.obtain()
        try {
            // closeField runs after the write; the parcel is then rewound to 0 so that a second
            // stream reads from the start.
            ParcelStreamImpl(parcel).apply { writeVersionedParcelable(action, 1) }.closeField()
            parcel.setDataPosition(0)
            val back = ParcelStreamImpl(parcel).readVersionedParcelable<RemoteActionCompat>(null, 1)

            assertEquals(Uri.parse("content://com.example/icon.png"), back.icon.uri)
            // Comparing toString checks icon fields beyond the URI, such as the tint mode.
            assertEquals(icon.toString(), back.icon.toString())
            assertEquals("Title", back.title.toString())
            assertEquals("Description", back.contentDescription.toString())
            assertEquals(intent, back.actionIntent)
            assertFalse(back.isEnabled)
            assertFalse(back.shouldShowIcon())
        } finally {
            // recycle sits in finally so the parcel is released even when an assertion fails.
            parcel.recycle()
        }
    }
}
