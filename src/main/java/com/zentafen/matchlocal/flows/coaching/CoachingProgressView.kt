/*
 * Shows one day's coaching activities as a label and a five-step progress image. setupLayout
 * inflates the layout and finds both views. setData then takes a TaskDay, gets the label text from
 * CoachingManager and picks the image from the day's progress fraction.
 */
package com.zentafen.matchlocal.flows.coaching

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.TaskDay

/**
 * Daily progress view
 */
class CoachingProgressView : LinearLayout {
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

    companion object {
        private val TAG = CoachingProgressView::class.java.simpleName
    }

    private lateinit var mCoachingTasksTitleTextView: TextView
    private lateinit var mCoachingTasksProgress: ImageView

    private fun setupLayout(context: Context) {
        val progressView = inflate(context, R.layout.coaching_progress_view, this)

        mCoachingTasksTitleTextView = progressView.requireViewById(R.id.coaching_tasks_title)
        mCoachingTasksProgress = progressView.requireViewById(R.id.coaching_tasks_progress)
    }

    fun setData(taskDay: TaskDay) {
        mCoachingTasksTitleTextView.text = CoachingManager.getDayActivitiesLabel(context, taskDay)
        //Set the progress indicator image (0%, up to 25%, 50%, 75% and above)
        val progress = taskDay.progress
        // The branches are checked in order and the ranges are closed, so each shared boundary
        // goes to the lower bucket: 0.25 picks ic_progress_2, 0.5 picks ic_progress_3 and 0.75
        // picks ic_progress_4. Only values above 0.75 reach ic_progress_5, and negative values and
        // NaN also fall to the else branch.
        when {
            progress == 0f -> mCoachingTasksProgress.setImageResource(R.drawable.ic_progress_1)
            progress in 0f..0.25f -> mCoachingTasksProgress.setImageResource(R.drawable.ic_progress_2)
            progress in 0.25f..0.5f -> mCoachingTasksProgress.setImageResource(R.drawable.ic_progress_3)
            progress in 0.5f..0.75f -> mCoachingTasksProgress.setImageResource(R.drawable.ic_progress_4)
            else -> mCoachingTasksProgress.setImageResource(R.drawable.ic_progress_5)
        }

    }
}
