/*
 * GuideLayout's layout pass reads these fields: view wins over rect when both are set, an item
 * with neither is not placed, and padding is added in pixels on every side.
 */
package com.telvoza.tool.view

import android.graphics.RectF
import android.view.View

/**
 * One highlighted place of a guide: a view (or a fixed rect) plus padding; shape is the highlight
 * form the caller asks for. The item's own view comes from [layout] (0 gives a plain ItemView), and
 * [bindView] wires it up once inflated, receiving the guide layout as its controller.
 */
class GuideItem(val rect: RectF?, val view: View?, val padding: Int, val shape: Int) {
    var layout: Int = 0
    var bindView: ((View, EasyGuideLayer.GuideLayout) -> Unit)? = null
}
