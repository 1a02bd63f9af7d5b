package app.ui

import androidx.viewpager2.widget.ViewPager2
import com.telvoza.tool.ui.HistoryActivity

class HistoryPageChangeCallback(val activity: HistoryActivity) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // In edit mode the history for the current type is reloaded. The !! throws if either
        // edit-mode value is still null.
        if(activity.viewModel.recentVisible.value!!) {
            activity.viewModel.loadScanHistory(activity.type)
        }
        if(activity.viewModel.allVisible.value!!) {
            activity.viewModel.loadCreateHistory(activity.type)
        }
    }


}
