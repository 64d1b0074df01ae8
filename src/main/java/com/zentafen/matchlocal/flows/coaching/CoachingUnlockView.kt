/*
 * Shows a countdown as a single hh:mm:ss text. setupLayout inflates the layout and keeps its one
 * text view, and setTime fills that view.
 */
package com.zentafen.matchlocal.flows.coaching

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.zentafen.android.matchmobile.R

/**
 * Shows the unlock countdown as hh:mm:ss
 */
class CoachingUnlockView : LinearLayout {

    companion object {
        private val TAG = CoachingUnlockView::class.java.simpleName
    }

    private lateinit var mCoachingUnlockTime: TextView

    constructor(context: Context) : super(context) {
        setupLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        setupLayout(context)
    }

    private fun setupLayout(context: Context) {
        mCoachingUnlockTime = inflate(
            context, R.layout.coaching_unlock_view, this
        ).requireViewById(R.id.coaching_unlock_time)
    }

    fun setTime(hours: Int, minutes: Int, seconds: Int) {
        // Each part is padded to at least two digits but not wrapped or capped: 1, 5 and 9 give
        // 01:05:09, while 100 hours gives 100:05:09.
        mCoachingUnlockTime.text = String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }
}
