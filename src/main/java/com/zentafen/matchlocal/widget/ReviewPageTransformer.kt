package com.zentafen.matchlocal.widget

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/** Shrinks the pages beside the current one, which peek in at its sides (written from its caller). */
class ReviewPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val scale = 1f - SHRINK * abs(position).coerceAtMost(1f)
        page.scaleY = scale
    }

    private companion object {
        const val SHRINK = 0.15f
    }
}
