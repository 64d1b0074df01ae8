package com.zentafen.matchlocal.flows.coaching.dashboard

import java.time.LocalTime
import java.time.ZonedDateTime
import java.util.Locale

/** What the coaching dashboard shows: loading, the member's coaching, or the error that ends it. */
sealed class CoachingDashboardState {

    object Loading : CoachingDashboardState()

    data class Content(
        val sessionsRemaining: Int,
        val sessionsRemainingVisibility: Int,
        val isAddSessionsVisible: Boolean,
        val nextSession: NextSession?,
        val isModifyAppointmentsVisible: Boolean,
        val coachName: String?,
        val coachPhotoUrl: String?,
        val coachBiography: String?,
        val isTalkToCoachVisible: Boolean
    ) : CoachingDashboardState()

    data class Error(val exception: Throwable) : CoachingDashboardState()

    /** The next booked call, with the formatters of its date parts. */
    data class NextSession(
        val zonedDateTime: ZonedDateTime,
        val duration: String,
        val labelFormatter: (ZonedDateTime, Locale) -> String,
        val dateFormatter: (ZonedDateTime, Locale) -> String,
        val timeFormatter: (ZonedDateTime, Locale) -> String,
        val localTimeFormatter: (LocalTime, Locale) -> String
    )
}
