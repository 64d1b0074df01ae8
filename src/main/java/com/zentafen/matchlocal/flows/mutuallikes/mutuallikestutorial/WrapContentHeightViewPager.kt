package com.zentafen.matchlocal.flows.mutuallikes.mutuallikestutorial

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Custom view pager which limits the height of view pager to the maximum height
 * of its content. Without this, view pager always occupies the maximum screen height.
 */
class WrapContentHeightViewPager constructor(context: Context, attrs: AttributeSet?) :
    ViewPager(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var measureHeightSpec = heightMeasureSpec
        var maxViewHeight = 0

        (0 until childCount).forEach {
            val view = getChildAt(it)
            view.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val height = view.measuredHeight
            if (height > maxViewHeight) {
                maxViewHeight = height
            }
        }

        if (maxViewHeight != 0) {
            measureHeightSpec = View.MeasureSpec.makeMeasureSpec(maxViewHeight, View.MeasureSpec.EXACTLY)
        }

        super.onMeasure(widthMeasureSpec, measureHeightSpec)
    }
}
