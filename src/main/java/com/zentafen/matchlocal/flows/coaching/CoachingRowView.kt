package com.zentafen.matchlocal.flows.coaching

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.CoachingTask
import com.zentafen.android.networklib.model.TaskDay

/** One task of the selected coaching day: its title, ticked when done; a tap on today's task leads to it. */
class CoachingRowView(context: Context) : LinearLayout(context) {

    interface Callback {
        fun onTaskClicked(action: Int)
    }

    private val titleView: TextView

    init {
        inflate(context, R.layout.coaching_row_view, this)
        titleView = requireViewById(R.id.coaching_row_title)
    }

    fun setData(callback: Callback, task: CoachingTask, taskDay: TaskDay) {
        titleView.text = task.title
        requireViewById<TextView>(R.id.coaching_row_done).visibility = if (task.isCompleted) VISIBLE else GONE
        setOnClickListener(if (taskDay.isToday) OnClickListener { callback.onTaskClicked(task.type) } else null)
    }
}
