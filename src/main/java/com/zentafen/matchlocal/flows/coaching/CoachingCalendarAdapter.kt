/*
 * Shows one RecyclerView cell per TaskDay, each with a day label, a progress star and a blue
 * border on the selected day. Tapping a cell only reports its position to the listener. The
 * adapter never changes selectedPosition itself, so the owner must set it and refresh the adapter
 * to move the border and text colour. Each cell's minimum width is a seventh of the parent's
 * measured width, so seven cells span the parent.
 */
package com.zentafen.matchlocal.flows.coaching

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.TaskDay

class CoachingCalendarAdapter(private val mContext: Context, private val mCoachingCalendarAdapterCallback: OnDaySelectedListener, private var mTaskDays: List<TaskDay>) :
        RecyclerView.Adapter<CoachingCalendarAdapter.ViewHolder>() {

    /**
     * Defaults to the first day and is read only during binding.
     */
    var selectedPosition: Int = 0

    interface OnDaySelectedListener {
        fun onDaySelected(position: Int)
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        @BindView(R.id.item_coaching_calendar_border_blue)
        lateinit var borderBlue: View
        @BindView(R.id.item_coaching_calendar_background)
        lateinit var background: View
        @BindView(R.id.item_coaching_calendar_text_view)
        lateinit var textView: TextView
        @BindView(R.id.item_coaching_calendar_image_view)
        lateinit var imageView: ImageView

        init {
            ButterKnife.bind(this, v)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_coaching_calendar, parent, false)
        // Example: a parent measured at 700 px gives each cell at least 100 px; before the parent
        // is measured this is 0 and sets no minimum.
        v.minimumWidth = parent.measuredWidth / 7
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val taskDay = mTaskDays[position]

        if (selectedPosition == position) {
            holder.borderBlue.visibility = View.VISIBLE
        } else {
            holder.borderBlue.visibility = View.INVISIBLE
        }
        // Click listener registered through the AppDynamics instrumentation
        InstrumentationCallbacks.setOnClickListenerCalled(holder.background, View.OnClickListener { mCoachingCalendarAdapterCallback.onDaySelected(position) })

        holder.textView.text = CoachingManager.getDayLabel(mContext, taskDay)

        // Blue text needs both an active day and the selected position; any other combination uses
        // the dimmed colour.
        holder.textView.setTextColor(ContextCompat.getColor(mContext,
                if (taskDay.isActive() && position == selectedPosition) R.color.style_guide_match_blue else R.color.style_guide_almost_black_60_percent))

        // An incomplete day takes priority over the task count; a day with fewer than one task
        // shows a transparent image instead of a star.
        if (taskDay.isIncomplete()) {
            holder.imageView.setImageResource(R.drawable.ic_incompletestar)
        } else if (taskDay.getTaskCount() < 1) {
            holder.imageView.setImageResource(android.R.color.transparent)
        } else {
            val rating = taskDay.getProgress()
            // The ranges are closed and checked in order, so a boundary goes to the lower bucket:
            // 0.25 gives a quarter star, 0.5 a half star, 0.6 three quarters, and anything above
            // 0.75 a full star.
            if (rating == 0F) {
                holder.imageView.setImageResource(R.drawable.ic_emptystar_today)
            } else if (rating in 0.0F..0.25F) {
                holder.imageView.setImageResource(R.drawable.ic_quarterstar_today)
            } else if (rating in 0.25F..0.5F) {
                holder.imageView.setImageResource(R.drawable.ic_halfstar_today)
            } else if (rating in 0.5F..0.75F) {
                holder.imageView.setImageResource(R.drawable.ic_threeqstar_today)
            } else {
                holder.imageView.setImageResource(R.drawable.ic_fullstar)
            }
        }
    }

    override fun getItemCount(): Int = mTaskDays.count()

    /**
     * Every item reports id 0.
     */
    override fun getItemId(position: Int): Long = 0

    companion object {
        private val TAG = "CoachingCalendarAdapter"
    }
}
