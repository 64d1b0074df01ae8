/*
 * Gives every row the same offsets, copied from the rect passed in, whatever the row's position.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.feed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SearchFeedItemDecoration(private val rect: Rect) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.set(rect)
    }
}
