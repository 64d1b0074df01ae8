package com.zentafen.matchlocal.flows.coaching.views

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.helpers.LayoutHelper
import kotlinx.android.synthetic.main.view_coaching_appointment_details.view.*

class CoachingAppointmentDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
    init {
        LayoutHelper.inflate(this, R.layout.view_coaching_appointment_details, true)
    }

    fun setAppointmentDetails(
        abbreviatedMonth: String,
        dayOfMonth: String,
        titleText: String,
        subtitleText: String
    ) {
        abbreviatedMonthTextView.text = abbreviatedMonth
        dayOfMonthTextView.text = dayOfMonth
        titleTextView.text = titleText
        subtitleTextView.text = subtitleText
    }
}
