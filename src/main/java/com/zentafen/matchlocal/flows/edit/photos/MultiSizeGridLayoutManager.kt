/*
 * Sets up the photo grid on the spanned grid layout manager: position 0 spans two columns and two
 * rows, each other item one cell, and auto-measure is turned on.
 */
package com.zentafen.matchlocal.flows.edit.photos

import android.graphics.Rect
import com.arasthel.spannedgridlayoutmanager.SpanSize
import com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager

class MultiSizeGridLayoutManager(orientation: SpannedGridLayoutManager.Orientation, spanCount: Int) : SpannedGridLayoutManager(orientation, spanCount) {

    override fun isAutoMeasureEnabled(): Boolean {
        return true
    }

    init {
        // The first item takes a 2x2 cell, all others 1x1
        spanSizeLookup = SpannedGridLayoutManager.SpanSizeLookup { position ->
            when(position) {
                0 -> SpanSize(2, 2)
                else -> SpanSize(1,1)
            }
        }
    }

    /**
     * Measures to the current width and contentHeight, so the grid's height follows its content.
     */
    override fun setMeasuredDimension(rect: Rect, index: Int, count: Int) {
        val width = getWidth()
        setMeasuredDimension(width, contentHeight)
    }
}
