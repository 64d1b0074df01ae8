package com.zentafen.matchlocal.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing around the rows of a vertical list: horizontal on both sides of each row, vertical
 * between rows, and outer above the first and below the last row (pixels).
 */
class SpacingItemDecoration(
    private val horizontal: Int,
    private val vertical: Int,
    private val outer: Int
) : RecyclerView.ItemDecoration() {

    constructor(spacing: Int) : this(spacing, spacing, spacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        outRect.left = horizontal
        outRect.right = horizontal
        outRect.top = if (position == 0) outer else vertical
        outRect.bottom = if (position == count - 1) outer else 0
    }
}
