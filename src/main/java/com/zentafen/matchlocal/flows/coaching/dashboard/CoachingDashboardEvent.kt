/*
 * One-shot commands from the dashboard's view model to its screen: add the next call to the
 * calendar, show a toast or dialog, open purchase, cancel or close.
 */
package com.zentafen.matchlocal.flows.coaching.dashboard

import androidx.annotation.StringRes

/** What the coaching dashboard is asked to do once. */
sealed class CoachingDashboardEvent {
    /**
     * Begin and end are epoch milliseconds. The view model sets the end to the begin plus the
     * session length.
     */
    data class AddToCalendar(@StringRes val titleResId: Int, val beginTime: Long, val endTime: Long) : CoachingDashboardEvent()
    data class ShowToast(val message: String) : CoachingDashboardEvent()
    object OpenPurchase : CoachingDashboardEvent()
    object Close : CoachingDashboardEvent()
    object Cancel : CoachingDashboardEvent()
    data class ShowDialog(val message: String, val positiveButton: Button) : CoachingDashboardEvent()

    data class Button(@StringRes val textResId: Int)
}
