/*
 * Marks the first or the second indicator as selected to match the current page; page-size changes
 * are ignored.
 */
package app.ui

import com.telvoza.tool.ui.CreateActivity
import com.telvoza.tool.view.pager.PagerGridLayoutManager

class CreateTabListener(val activity: CreateActivity) : PagerGridLayoutManager.PageListener {

    override fun onPageSelect(index: Int) {
        // Any index other than 0 or 1 clears both indicators.
        activity.binding.indicatorFirst.isSelected = index == 0
        activity.binding.indicatorSecond.isSelected = index == 1
    }

    override fun onPageSizeChanged(index: Int) {

    }
}
