/*
 * Sorts the permissions into held and missing, and answers at once when none are missing.
 * Otherwise it adds a RequestFragment that carries both lists and the callback, launches the
 * system dialog in onCreate and removes itself after reporting. The callback can then get both
 * onGranted and onDenied for one request.
 */
package permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Asks for runtime permissions and tells a PermissionCallback the outcome. Permissions already
 * held answer at once; the others are asked through a headless fragment added to the activity.
 */
class PermissionRequest(private val activity: FragmentActivity) {

    /**
     * Kept in the order added, with duplicates dropped by add.
     */
    private val permissions = mutableListOf<String>()

    /**
     * Returns this so calls can be chained before request.
     */
    fun add(permission: String): PermissionRequest {
        if (permission !in permissions) permissions.add(permission)
        return this
    }

    fun request(callback: PermissionCallback) {
        val held = permissions.filter { isHeld(it) }
        val missing = permissions - held.toSet()
        if (missing.isEmpty()) {
            // All held: one onGranted with every permission and all true, and no fragment is
            // added.
            callback.onGranted(permissions.toList(), true)
            return
        }
        val fragment = RequestFragment()
        fragment.asked = missing
        fragment.held = held
        fragment.callback = callback
        // commitNow adds the fragment at once, so its onCreate and the launch begin during this
        // call.
        activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitNow()
    }

    /**
     * From Android 10 on, saving to the shared album needs no storage permission (and from 13 on it
     * is never granted), so it counts as held there.
     */
    private fun isHeld(permission: String): Boolean =
        (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ||
            ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    /** Launches the system request once created and removes itself when the answer comes. */
    class RequestFragment : Fragment() {
        var asked: List<String> = emptyList()
        var held: List<String> = emptyList()
        var callback: PermissionCallback? = null

        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val granted = held + asked.filter { result[it] == true }
            val denied = asked.filter { result[it] != true }
            callback?.let { cb ->
                if (granted.isNotEmpty()) cb.onGranted(granted, denied.isEmpty())
                if (denied.isNotEmpty()) cb.onDenied(denied, granted.isEmpty())
            }
            // The answer can come after the activity saved its state, so the removal allows state
            // loss.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A fragment restored after the activity was recreated has lost its callback.
            if (callback == null || savedInstanceState != null) {
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            // Only the missing permissions are shown to the user.
            launcher.launch(asked.toTypedArray())
        }
    }

    companion object {
        private const val TAG = "permission_request"
    }
}
