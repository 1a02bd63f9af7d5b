// Stand-in for the device camera. On a phone the scanner would take frames from the camera
// preview; this project has no camera, so the frame is a picture handed to this object beforehand
// (by a test or the run driver). ScanActivity decodes whatever picture it holds.
package camera

import android.graphics.Bitmap

object CameraFeed {
    /** The picture "in front of the camera"; null when it sees nothing. */
    @JvmStatic
    var picture: Bitmap? = null

    /** The current frame. */
    fun capture(): Bitmap? = picture
}
