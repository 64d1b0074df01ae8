package com.zentafen.matchlocal.flows.videodate.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.videodate.call.TimeAlertState

/** The alert a connected call shows once, near the end of its time: the seconds left. */
class TimeAlertView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    var isViewPresented = false
        private set

    fun onViewPresented(state: TimeAlertState) {
        isViewPresented = true
        text = context.getString(R.string.vibe_check_call_time_alert, state.secondsLeft)
    }
}
