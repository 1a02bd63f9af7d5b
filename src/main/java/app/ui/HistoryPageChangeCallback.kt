package app.ui

import androidx.viewpager2.widget.ViewPager2
import com.telvoza.tool.ui.HistoryActivity

class HistoryPageChangeCallback(val activity: HistoryActivity) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // A page change leaves edit mode on either tab. The !! throws if either
        // edit-mode value is still null.
        if(activity.viewModel.scanEditMode.value!!) {
            activity.viewModel.leaveScanEditMode(activity.type)
        }
        if(activity.viewModel.createEditMode.value!!) {
            activity.viewModel.leaveCreateEditMode(activity.type)
        }
    }


}
