/*
 * A vertical-scroll-disabled GridLayoutManager, so the grid never scrolls by itself and is
 * scrolled only by its container.
 */
package com.zentafen.matchlocal.flows.mutuallikes.likesyou.grid

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class MutualLikesYouLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
