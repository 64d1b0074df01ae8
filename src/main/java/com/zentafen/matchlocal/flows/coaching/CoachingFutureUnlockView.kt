/*
 * Shows a countdown across three text views, one each for hours, minutes and seconds, inflated
 * from a single layout. Each constructor calls setupLayout, which assigns the lateinit fields and
 * so must run before setTime. setTime formats each part independently.
 */
package com.zentafen.matchlocal.flows.coaching

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.zentafen.android.matchmobile.R

/**
 * Countdown until a future unlock, shown as hours, minutes and seconds
 */
class CoachingFutureUnlockView : LinearLayout {

    companion object {
        private val TAG = CoachingFutureUnlockView::class.java.simpleName
    }

    private lateinit var mCoachingFutureHoursTextView: TextView
    private lateinit var mCoachingFutureMinutesTextView: TextView
    private lateinit var mCoachingFutureSecondsTextView: TextView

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
        val coachingFutureURLView = inflate(context, R.layout.coaching_future_unlock_view, this)

        // requireViewById throws if the id is not in the inflated layout, so a missing view fails
        // when the view is built rather than on the first setTime.
        mCoachingFutureHoursTextView = coachingFutureURLView.requireViewById(R.id.coaching_future_hours)
        mCoachingFutureMinutesTextView = coachingFutureURLView.requireViewById(R.id.coaching_future_minutes)
        mCoachingFutureSecondsTextView = coachingFutureURLView.requireViewById(R.id.coaching_future_seconds)
    }

    fun setTime(hours: Int, minutes: Int, seconds: Int) {
        // %02d pads to at least two digits but does not cap or wrap the value: 5 becomes 05, 123
        // stays 123, and -5 stays -5.
        mCoachingFutureHoursTextView.text = String.format("%02d", hours)
        mCoachingFutureMinutesTextView.text = String.format("%02d", minutes)
        mCoachingFutureSecondsTextView.text = String.format("%02d", seconds)
    }
}
