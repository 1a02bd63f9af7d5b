/*
 * Each change replaces the adapter's whole list with the filtered entries.
 */
package observers

import androidx.lifecycle.Observer
import com.telvoza.tool.room.History
import com.telvoza.tool.ui.ScanHistoryFragment
import historylist.HistoryItems

/** Shows the scan history of the fragment's type each time the stored list changes. */
class HistoryObserver(val fragment: ScanHistoryFragment) : Observer<List<History>> {
    override fun onChanged(value: List<History>) {
        // The filter uses the type's value at the time of the change, so a later type change waits
        // for the next list update.
        fragment.historyAdapter.setList(HistoryItems.build(fragment.type.value, value))
    }
}
