// Stand-in for com.arasthel:spannedgridlayoutmanager (a grid layout manager whose items span several
// cells; not served by Maven Central). Vertical only, no recycling while scrolling: each item takes
// the first free cells that hold its span, row by row, and the grid is as tall as its rows.
package com.arasthel.spannedgridlayoutmanager

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class SpanSize(val width: Int, val height: Int)

open class SpannedGridLayoutManager(val orientation: Orientation, val spans: Int) : RecyclerView.LayoutManager() {

    enum class Orientation { VERTICAL, HORIZONTAL }

    class SpanSizeLookup(private val lookupFunction: (Int) -> SpanSize) {
        fun getSpanSize(position: Int) = lookupFunction(position)
    }

    var spanSizeLookup: SpanSizeLookup? = null

    /** The height the laid-out rows take, in pixels. */
    protected var contentHeight = 0

    override fun generateDefaultLayoutParams() =
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val cell = width / spans
        if (cell == 0) return
        val taken = ArrayList<BooleanArray>()
        fun free(row: Int, col: Int) = row >= taken.size || !taken[row][col]
        for (position in 0 until state.itemCount) {
            val size = spanSizeLookup?.getSpanSize(position) ?: SpanSize(1, 1)
            val w = size.width.coerceIn(1, spans)
            var row = 0
            var col = 0
            search@ while (true) {
                for (c in 0..spans - w) {
                    if ((row until row + size.height).all { r -> (c until c + w).all { free(r, it) } }) {
                        col = c
                        break@search
                    }
                }
                row++
            }
            while (taken.size < row + size.height) taken.add(BooleanArray(spans))
            for (r in row until row + size.height) for (c in col until col + w) taken[r][c] = true
            val view = recycler.getViewForPosition(position)
            addView(view)
            view.layoutParams.width = cell * w
            view.layoutParams.height = cell * size.height
            measureChildWithMargins(view, 0, 0)
            layoutDecorated(view, col * cell, row * cell, (col + w) * cell, (row + size.height) * cell)
        }
        contentHeight = taken.size * cell
    }
}
