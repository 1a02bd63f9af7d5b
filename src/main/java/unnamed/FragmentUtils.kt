/*
 * Swaps the fragment in a host activity's container through one replace transaction, which the
 * fragment manager commits asynchronously.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object FragmentUtils {
    /** Shows the fragment in the container, in place of whatever it held. */
    fun loadFragment(activity: FragmentActivity, containerId: Int, fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .commit()
    }
}
