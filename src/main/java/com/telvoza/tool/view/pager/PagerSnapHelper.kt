/*
 * Passes the snap steps to PagerGridLayoutManager. It finds the attached view of the page nearest
 * the offset, the distance to that page's start, and the page a fling should land on. With any
 * other layout manager it snaps nowhere.
 */
package com.telvoza.tool.view.pager

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/** Makes a RecyclerView laid out by PagerGridLayoutManager stop on whole pages. */
class PagerSnapHelper : SnapHelper() {

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val manager = layoutManager as? PagerGridLayoutManager ?: return intArrayOf(0, 0)
        return manager.getSnapOffset(manager.getPosition(targetView))
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? =
        (layoutManager as? PagerGridLayoutManager)?.findSnapView()

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val manager = layoutManager as? PagerGridLayoutManager ?: return RecyclerView.NO_POSITION
        val velocity = if (manager.canScrollHorizontally()) velocityX else velocityY
        // A fling with no speed along the scroll axis picks no target, so no page snap is started
        // from it.
        if (velocity == 0) return RecyclerView.NO_POSITION
        return manager.findTargetPageFirstPos(velocity > 0)
    }
}
