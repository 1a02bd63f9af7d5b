/*
 * Keeps one scroll offset along the scroll axis and derives everything else from it: cell sizes
 * from the padded size, the page extent, the page count and the page shown. Layout and scrolling
 * both clamp the offset and call fill, which scraps every attached view and re-adds only the cells
 * that overlap the visible span. PagerSnapHelper asks for the snap view, snap distance and fling
 * target page. The page listener is told only when the page count or the rounded current page
 * differs from the last value it heard.
 */
package com.telvoza.tool.view.pager

import android.graphics.PointF
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Lays items out in pages of rows x columns cells, filled row by row, with the pages side by side
 * (HORIZONTAL) or stacked (VERTICAL). Item i sits on page i / (rows * columns). A PagerSnapHelper
 * makes scrolling stop on page boundaries; the PageListener hears the page count and the page shown.
 */
class PagerGridLayoutManager(
    private val rows: Int,
    private val columns: Int,
    private val orientation: Int
) : RecyclerView.LayoutManager(), RecyclerView.SmoothScroller.ScrollVectorProvider {

    /** onPageSizeChanged hears the page count, onPageSelect the index of the page shown. */
    interface PageListener {
        fun onPageSizeChanged(pageCount: Int)
        fun onPageSelect(index: Int)
    }

    /** Told the current page count and page as soon as it is set, then on every change. */
    var pageListener: PageListener? = null
        set(value) {
            field = value
            lastPageCount = pageCount
            lastPage = currentPage
            value?.onPageSizeChanged(lastPageCount)
            value?.onPageSelect(lastPage)
        }

    private val pageSize get() = rows * columns
    /**
     * Pixels scrolled from the start of page 0; always kept within 0..maxOffset.
     */
    private var offset = 0
    /**
     * The pageExtent used by the last layout, compared with the new one so the same page stays
     * shown after a resize.
     */
    private var laidOutExtent = 0
    /**
     * -1 means no page is waiting to be jumped to.
     */
    private var pendingPage = -1
    private var lastPageCount = 0
    private var lastPage = 0
    private val insets = Rect()

    private val horizontal get() = orientation == HORIZONTAL
    /**
     * Integer division drops the remainder: 1081 px over 4 columns gives 270-px cells, so a page
     * spans 1080 px.
     */
    private val itemWidth get() = (width - paddingLeft - paddingRight) / columns
    private val itemHeight get() = (height - paddingTop - paddingBottom) / rows

    /** The distance from one page's start to the next one's along the scroll direction. */
    private val pageExtent get() = if (horizontal) itemWidth * columns else itemHeight * rows

    /**
     * Rounds up: 10 items with 2 x 2 pages gives (10 + 3) / 4 = 3 pages; 0 items gives 0.
     */
    val pageCount get() = (itemCount + pageSize - 1) / pageSize

    /**
     * Rounds to the nearest page: with a 1080-px page, offset 1500 gives page 1 and offset 1700
     * gives page 2.
     */
    val currentPage get() = if (pageExtent == 0) 0 else (offset.toFloat() / pageExtent).roundToInt()

    /**
     * The start of the last page, for example 2 * 1080 = 2160 for 3 pages; 0 when there are no
     * items.
     */
    private val maxOffset get() = maxOf(pageCount - 1, 0) * pageExtent

    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
    )

    override fun canScrollHorizontally() = horizontal

    override fun canScrollVertically() = !horizontal

    /**
     * With a height that is not fixed, a horizontal grid takes rows times the height of its first
     * item, so a wrap_content RecyclerView still shows its rows.
     */
    override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
        val heightMode = View.MeasureSpec.getMode(heightSpec)
        // Only the first item is measured, and every row is taken to be that tall.
        if (!horizontal || heightMode == View.MeasureSpec.EXACTLY || state.itemCount == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec)
            return
        }
        val widthSize = View.MeasureSpec.getSize(widthSpec)
        val child = recycler.getViewForPosition(0)
        val lp = child.layoutParams as RecyclerView.LayoutParams
        val cellWidth = (widthSize - paddingLeft - paddingRight) / columns
        child.measure(
            View.MeasureSpec.makeMeasureSpec(maxOf(cellWidth - lp.leftMargin - lp.rightMargin, 0), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // Example: 2 rows, an item 100 px tall, no margins and padding 10 + 10 gives 220, which an
        // AT_MOST limit of 200 cuts to 200.
        var measuredHeight = rows * (child.measuredHeight + lp.topMargin + lp.bottomMargin) + paddingTop + paddingBottom
        if (heightMode == View.MeasureSpec.AT_MOST) {
            measuredHeight = min(measuredHeight, View.MeasureSpec.getSize(heightSpec))
        }
        recycler.recycleView(child)
        setMeasuredDimension(widthSize, measuredHeight)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            offset = 0
            return
        }
        // Nothing is laid out in the pre-layout pass, so item changes get no predictive
        // animations.
        if (state.isPreLayout) return
        // A page asked for by scrollToPosition, or the same page again after a size change.
        val extent = pageExtent
        if (pendingPage >= 0) {
            offset = pendingPage * extent
            pendingPage = -1
        } else if (laidOutExtent > 0 && laidOutExtent != extent) {
            // Example: offset 2160 with the old 1080-px pages is page 2, so with 720-px pages it
            // becomes 1440.
            offset = (offset.toFloat() / laidOutExtent).roundToInt() * extent
        }
        laidOutExtent = extent
        offset = offset.coerceIn(0, maxOffset)
        fill(recycler)
    }

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        // Runs after every layout, so adding or removing items that changes the page count is
        // reported here.
        if (pageCount != lastPageCount) {
            lastPageCount = pageCount
            pageListener?.onPageSizeChanged(lastPageCount)
        }
        notifyPageSelect()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int =
        scrollBy(dx, recycler)

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int =
        scrollBy(dy, recycler)

    private fun scrollBy(delta: Int, recycler: RecyclerView.Recycler): Int {
        // Example: offset 2000, maxOffset 2160 and delta 300 move to 2160 and report 160 consumed,
        // so RecyclerView sees the edge.
        val newOffset = (offset + delta).coerceIn(0, maxOffset)
        val consumed = newOffset - offset
        offset = newOffset
        if (consumed != 0) fill(recycler)
        return consumed
    }

    override fun onScrollStateChanged(state: Int) {
        // The page shown is reported only once scrolling settles, not while a drag or fling passes
        // over pages.
        if (state == RecyclerView.SCROLL_STATE_IDLE) notifyPageSelect()
    }

    override fun scrollToPosition(position: Int) {
        // Jumps to the start of the item's page, not to the item itself; onLayoutChildren applies
        // the page and clears it.
        pendingPage = pageOf(position)
        requestLayout()
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val scroller = LinearSmoothScroller(recyclerView.context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        if (childCount == 0) return null
        // The sign of the distance to the target page's start: -1, 0 or 1 along the scroll axis.
        val direction = Integer.signum(pageOf(targetPosition) * pageExtent - offset).toFloat()
        return if (horizontal) PointF(direction, 0f) else PointF(0f, direction)
    }

    /** The page item [position] is on. */
    fun pageOf(position: Int) = position / pageSize

    /** The scroll left from the current offset to the start of the page holding [position]. */
    fun getSnapOffset(position: Int): IntArray {
        // Example: position 9 with 4 items a page is page 2, so at offset 1900 with 1080-px pages
        // the distance is 2160 - 1900 = 260.
        val distance = pageOf(position) * pageExtent - offset
        return if (horizontal) intArrayOf(distance, 0) else intArrayOf(0, distance)
    }

    /** An attached item of the page nearest to the current offset, or null when none is attached. */
    fun findSnapView(): View? {
        // fill attaches only the cells that overlap the visible span, so the nearest page's items
        // are attached whenever that page shows.
        val page = currentPage
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            if (pageOf(getPosition(child)) == page) return child
        }
        return null
    }

    /**
     * The first item of the page a fling ends on: the page after the one whose start lies at or
     * before the offset for a forward fling, that page itself for a backward one.
     */
    fun findTargetPageFirstPos(forward: Boolean): Int {
        if (pageExtent == 0 || itemCount == 0) return RecyclerView.NO_POSITION
        // Example: offset 1500 with 1080-px pages gives base 1. A forward fling then targets page
        // 2 (position 8 with 4 items a page), and a backward fling targets page 1 (position 4).
        val base = offset / pageExtent
        val page = (if (forward) base + 1 else base).coerceIn(0, pageCount - 1)
        return page * pageSize
    }

    private fun notifyPageSelect() {
        val page = currentPage
        if (page != lastPage) {
            lastPage = page
            pageListener?.onPageSelect(page)
        }
    }

    /** Lays out the items that show at the current offset and recycles the rest. */
    private fun fill(recycler: RecyclerView.Recycler) {
        // Every view is scrapped first; the visible ones are taken back below and the rest are
        // recycled at the end.
        detachAndScrapAttachedViews(recycler)
        val cellWidth = itemWidth
        val cellHeight = itemHeight
        if (cellWidth <= 0 || cellHeight <= 0) return
        val visibleStart = offset
        val visibleEnd = offset + if (horizontal) width - paddingLeft - paddingRight else height - paddingTop - paddingBottom
        // Walks every position on each pass and skips those whose cell lies fully outside the
        // visible span.
        for (position in 0 until itemCount) {
            val page = pageOf(position)
            val row = (position % pageSize) / columns
            val column = position % columns
            val left: Int
            val top: Int
            if (horizontal) {
                left = page * pageExtent + column * cellWidth - offset
                top = row * cellHeight
                // left + offset is the cell's start from the start of page 0, so it is compared
                // against the visible span in those same coordinates.
                if (left + offset + cellWidth <= visibleStart || left + offset >= visibleEnd) continue
            } else {
                left = column * cellWidth
                top = page * pageExtent + row * cellHeight - offset
                if (top + offset + cellHeight <= visibleStart || top + offset >= visibleEnd) continue
            }
            val view = recycler.getViewForPosition(position)
            addView(view)
            val lp = view.layoutParams as RecyclerView.LayoutParams
            // Item decorations and margins are taken out of the cell before measuring, and
            // layoutDecoratedWithMargins puts them back around the view.
            calculateItemDecorationsForChild(view, insets)
            view.measure(
                View.MeasureSpec.makeMeasureSpec(
                    maxOf(cellWidth - insets.left - insets.right - lp.leftMargin - lp.rightMargin, 0),
                    View.MeasureSpec.EXACTLY
                ),
                View.MeasureSpec.makeMeasureSpec(
                    maxOf(cellHeight - insets.top - insets.bottom - lp.topMargin - lp.bottomMargin, 0),
                    View.MeasureSpec.EXACTLY
                )
            )
            layoutDecoratedWithMargins(
                view,
                paddingLeft + left,
                paddingTop + top,
                paddingLeft + left + cellWidth,
                paddingTop + top + cellHeight
            )
        }
        // recycleView takes each view out of the scrap list, so the loop walks a copy.
        for (scrap in recycler.scrapList.toList()) {
            recycler.recycleView(scrap.itemView)
        }
    }

    companion object {
        /**
         * Any orientation value other than HORIZONTAL lays out vertically.
         */
        const val VERTICAL = 0
        const val HORIZONTAL = 1
    }
}
