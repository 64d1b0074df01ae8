package com.zentafen.matchlocal.widget

import androidx.viewpager2.widget.ViewPager2

/** A ViewPager2 page callback that hands on only the page selected (written from its caller). */
class PageSelectedCallback(private val onSelected: (Int) -> Unit) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) = onSelected(position)
}
