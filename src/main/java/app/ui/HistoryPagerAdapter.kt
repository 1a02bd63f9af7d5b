/*
 * Serves pages from a fixed list of fragments. The count is the list size, and each position
 * returns that list's existing instance.
 */
package app.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.telvoza.tool.ui.HistoryActivity

class HistoryPagerAdapter(
    val fragments: List<Fragment>,
    activity: HistoryActivity
) : FragmentStateAdapter(activity) {

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
