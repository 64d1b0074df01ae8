/*
 * Shows three coaching counters, a login streak, days completed and the longest streak, each as a
 * CoachingDaysTextView paired with an icon. setupLayout fills the six lateinit fields during
 * construction. updateStreaks first picks active or muted colors and icons from its arguments. It
 * then resets every counter text to zero days and finally hands each target value to animateTo, in
 * that order on every call.
 */
package com.zentafen.matchlocal.flows.coaching

import android.content.Context
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.zentafen.android.matchmobile.R

/**
 * Status indicator of coaching progress
 */
class CoachingStatusView : LinearLayout {

    companion object {
        private val TAG = CoachingStatusView::class.java.simpleName
    }

    /**
     * These are custom text views that receive the final day counts through animateTo; their text
     * is set to zero days just before each call.
     */
    private lateinit var mCoachingLoginStreakTextView: CoachingDaysTextView
    private lateinit var mCoachingDaysCompletedTextView: CoachingDaysTextView
    private lateinit var mCoachingLongestStreakTextView: CoachingDaysTextView
    private lateinit var mCoachingLoginStreakImageView: ImageView
    private lateinit var mCoachingDaysCompletedImageView: ImageView
    private lateinit var mCoachingLongestStreakImageView: ImageView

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
        val coachingStatusView = inflate(context, R.layout.coaching_status_view, this)

        mCoachingLoginStreakTextView = coachingStatusView.requireViewById(R.id.coaching_login_streak_text)
        mCoachingDaysCompletedTextView = coachingStatusView.requireViewById(R.id.coaching_days_completed_text)
        mCoachingLongestStreakTextView = coachingStatusView.requireViewById(R.id.coaching_longest_streak_text)

        mCoachingLoginStreakImageView = coachingStatusView.requireViewById(R.id.coaching_login_streak_image)
        mCoachingDaysCompletedImageView = coachingStatusView.requireViewById(R.id.coaching_days_completed_image)
        mCoachingLongestStreakImageView = coachingStatusView.requireViewById(R.id.coaching_longest_streak_image)
    }

    /**
     * Update the 3 streaks.
     * @param didCoachingExerciseToday
     * highlights the days completed counter
     * @param coachingLoginStreakDays
     * days shown in the login streak counter
     * @param coachingStreakLengthDays
     * days shown in the days completed counter
     * @param coachingLongestStreakDays
     * days shown in the longest streak counter
     */
    fun updateStreaks(
        didCoachingExerciseToday: Boolean,
        coachingLoginStreakDays: Int,
        coachingStreakLengthDays: Int,
        coachingLongestStreakDays: Int
    ) {
        // streak
        mCoachingLoginStreakTextView.setTextColor(
            ContextCompat.getColor(
                context, if (coachingLoginStreakDays > 1)
                    R.color.style_guide_active_orange else
                    R.color.style_guide_almost_black_60_percent
            )
        )
        // The login streak turns active only from two days on, so a one-day streak looks the same
        // as none. For example, 1 stays muted, while 2 shows orange text with ic_streak_active.
        mCoachingLoginStreakImageView.setImageResource(
            if (coachingLoginStreakDays > 1)
                R.drawable.ic_streak_active else
                R.drawable.ic_streak
        )
        // days
        mCoachingDaysCompletedTextView.setTextColor(
            ContextCompat.getColor(
                context, if (didCoachingExerciseToday)
                    R.color.style_guide_star_yellow else
                    R.color.style_guide_almost_black_60_percent
            )
        )
        // This counter's highlight depends only on the boolean and not on the number it shows, so
        // it can read 0 days and look active, or show a count and look muted.
        mCoachingDaysCompletedImageView.setImageResource(
            if (didCoachingExerciseToday)
                R.drawable.ic_days_active else
                R.drawable.ic_days
        )
        // streak length
        mCoachingLongestStreakTextView.setTextColor(
            ContextCompat.getColor(
                context, if (coachingLongestStreakDays > 1 &&
                    coachingLongestStreakDays == coachingLoginStreakDays
                )
                    R.color.style_guide_active_orange else
                    R.color.style_guide_almost_black_60_percent
            )
        )
        // The longest streak is active only when it is over one day and equals the current login
        // streak, which means the current streak is the record. For example, longest 5 with login
        // 5 is active, and longest 5 with login 3 is muted.
        mCoachingLongestStreakImageView.setImageResource(
            if (coachingLongestStreakDays > 1 &&
                coachingLongestStreakDays == coachingLoginStreakDays
            )
                R.drawable.ic_streaklength_active else
                R.drawable.ic_streaklength
        )

        // Reset the counters before animating them
        mCoachingLoginStreakTextView.text = resources.getQuantityString(R.plurals.days, 0, 0)
        // The first 0 picks the plural form and the second fills the number placeholder, so each
        // label reads as zero days in the current language.
        mCoachingDaysCompletedTextView.text = resources.getQuantityString(R.plurals.days, 0, 0)
        mCoachingLongestStreakTextView.text = resources.getQuantityString(R.plurals.days, 0, 0)

        // animate days
        mCoachingLoginStreakTextView.animateTo(coachingLoginStreakDays)
        // The middle counter is given coachingStreakLengthDays, although its color and icon above
        // came only from didCoachingExerciseToday.
        mCoachingDaysCompletedTextView.animateTo(coachingStreakLengthDays)
        mCoachingLongestStreakTextView.animateTo(coachingLongestStreakDays)

    }
}
