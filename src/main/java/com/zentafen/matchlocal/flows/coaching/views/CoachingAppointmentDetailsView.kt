/*
 * A card for one appointment that inflates its layout at construction. setAppointmentDetails
 * writes four strings into the month, day, title and subtitle text views.
 */
package com.zentafen.matchlocal.flows.coaching.views

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.ui.LayoutHelper
import android.widget.TextView

class CoachingAppointmentDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
    init {
        LayoutHelper.inflate(this, R.layout.view_coaching_appointment_details, true)
    }

    /**
     * Values are shown exactly as given. The month and day arrive as strings, so the caller does
     * any date formatting.
     */
    fun setAppointmentDetails(
        abbreviatedMonth: String,
        dayOfMonth: String,
        titleText: String,
        subtitleText: String
    ) {
        requireViewById<TextView>(R.id.abbreviatedMonthTextView).text = abbreviatedMonth
        requireViewById<TextView>(R.id.dayOfMonthTextView).text = dayOfMonth
        requireViewById<TextView>(R.id.titleTextView).text = titleText
        requireViewById<TextView>(R.id.subtitleTextView).text = subtitleText
    }
}
