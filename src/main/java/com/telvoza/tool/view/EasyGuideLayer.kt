/*
 * Shows a first-use guide as a FrameLayout that covers the screen and places each child view over
 * a target view or rect. The caller tags each child with its GuideItem and links the layout to
 * this layer. On every layout pass, GuideLayout finds each child's item, works out the target box
 * relative to itself and forces the child to exactly that size. Dismissing the guide removes the
 * layout and reports false through the layer's callback.
 */
package com.telvoza.tool.view

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A first-use guide laid over [anchorView]: the caller adds a [GuideLayout] to the anchor (or to a
 * frame around it), fills it with one view per [GuideItem] and hands it this layer. Dismissing the
 * layout reports visibility false through [onVisibilityChange].
 */
class EasyGuideLayer(val anchorView: View, @Suppress("UNUSED_PARAMETER") extra: Any?) {
    /**
     * Checked on every finger lift; while it is false, only an explicit dismiss() takes the guide
     * away.
     */
    var dismissOnTouch = false
    var backgroundColor = 0
    var onVisibilityChange: ((Boolean) -> Unit)? = null
    val items = mutableListOf<GuideItem>()

    /** The guide layout already among [parent]'s children, or null. */
    fun findGuideLayout(parent: ViewGroup): View? {
        // Looks only at direct children and returns the first GuideLayout, so a caller can see
        // that a guide is already showing before adding another.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child is GuideLayout) return child
        }
        return null
    }

    /** Holds the item views; each is placed over its item's view (or rect), padding included. */
    class GuideLayout(context: Context) : FrameLayout(context) {
        /**
         * Set by the caller. While it is null, touches never dismiss and a dismissal reports
         * nothing.
         */
        var layer: EasyGuideLayer? = null

        /** Removes the guide and reports it hidden; a guide already removed does nothing. */
        fun dismiss() {
            val parent = parent as? ViewGroup ?: return
            parent.removeView(this)
            layer?.onVisibilityChange?.invoke(false)
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (layer?.dismissOnTouch == true && event.action == MotionEvent.ACTION_UP) {
                dismiss()
            }
            // The guide takes every touch that reaches it, so nothing below it reacts.
            return true
        }

        override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
            super.onLayout(changed, left, top, right, bottom)
            val origin = IntArray(2)
            // Target views report window coordinates, so this layout's own window position is
            // subtracted to get positions inside it.
            getLocationInWindow(origin)
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                // A child with no GuideItem under this tag key keeps the place the FrameLayout
                // pass gave it.
                val item = child.getTag(251658240) as? GuideItem ?: continue
                val target = Rect()
                val view = item.view
                val rect = item.rect
                if (view != null) {
                    val location = IntArray(2)
                    view.getLocationInWindow(location)
                    // Example: a target at window (100, 300) under a guide at (0, 50), sized 80 x
                    // 40, gives (100, 250, 180, 290).
                    target.set(location[0] - origin[0], location[1] - origin[1], 0, 0)
                    target.right = target.left + view.width
                    target.bottom = target.top + view.height
                } else if (rect != null) {
                    // A rect is used as given, so it must already be in this layout's coordinates.
                    rect.round(target)
                } else {
                    continue
                }
                // A negative inset grows the box: padding 8 turns (100, 250, 180, 290) into (92,
                // 242, 188, 298).
                target.inset(-item.padding, -item.padding)
                child.measure(
                    MeasureSpec.makeMeasureSpec(target.width(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(target.height(), MeasureSpec.EXACTLY)
                )
                child.layout(target.left, target.top, target.right, target.bottom)
            }
        }
    }

    /** The item view used when a GuideItem names no layout. */
    class ItemView(context: Context) : View(context)
}
