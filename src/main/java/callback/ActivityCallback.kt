/*
 * HomeActivity and HistoryActivity each build one through their own constructor, and the private
 * constructor pairs the activity with kind 0 or 1. onNavigationItemSelected and onChanged each
 * cast target to their own activity type. Each method must therefore only reach the instance built
 * for that activity, or the cast throws.
 */
package callback

import android.view.MenuItem
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import app.ui.VpnConnectFragment
import app.ui.VpnHomeFragment
import com.google.android.material.navigation.NavigationBarView
import com.telvoza.tool.R
import com.telvoza.tool.ui.HistoryActivity
import com.telvoza.tool.ui.HomeActivity
import com.telvoza.tool.ui.ToolFragment

/**
 * One class for two screens; the constructor used sets kind and the type of target. For
 * HomeActivity it is the bottom navigation's listener, for HistoryActivity the observer of
 * scanEditMode that swaps the edit icon.
 */
class ActivityCallback private constructor(val kind: Int, val target: Any) :
    NavigationBarView.OnItemSelectedListener, Observer<Boolean> {

    constructor(activity: HomeActivity) : this(0, activity)

    constructor(activity: HistoryActivity) : this(1, activity)

    /**
     * Shows the fragment of the chosen tab (tagged with its class name by HomeActivity) and hides
     * the other two, which are held at STARTED like HomeActivity does.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val activity = target as HomeActivity
        // Unknown item IDs fall into the third tab, VpnHomeFragment.
        val index = when (item.itemId) {
            R.id.menu_vpn -> 0
            R.id.menu_tool -> 1
            else -> 2
        }
        val tags = arrayOf(
            VpnConnectFragment::class.java.name,
            ToolFragment::class.java.name,
            VpnHomeFragment::class.java.name
        )
        val fragmentManager = activity.supportFragmentManager
        // HomeActivity only commits the adding transaction, and this runs at once when it sets
        // the selected item, so the fragments are added first.
        fragmentManager.executePendingTransactions()
        val transaction = fragmentManager.beginTransaction()
        for (i in tags.indices) {
            // A tab whose fragment is not in the manager is skipped, not treated as an error.
            val fragment = fragmentManager.findFragmentByTag(tags[i]) ?: continue
            if (i == index) {
                // For example, choosing menu_tool shows ToolFragment and lets it resume, while the
                // VPN and settings fragments are hidden and capped at STARTED.
                transaction.show(fragment).setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            } else {
                transaction.hide(fragment).setMaxLifecycle(fragment, Lifecycle.State.STARTED)
            }
        }
        transaction.commit()
        // Returning true lets the bar mark the item as selected.
        return true
    }

    override fun onChanged(value: Boolean) {
        val activity = target as HistoryActivity
        // true shows the select-all icon, false the edit icon.
        activity.binding.ivEdit.setImageResource(if (value) R.drawable.i_selectall else R.drawable.i_edit)
    }
}
