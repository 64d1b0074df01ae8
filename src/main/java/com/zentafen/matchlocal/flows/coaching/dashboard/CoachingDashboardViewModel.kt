/*
 * onViewCreated starts observing the repository's coach schedule and then loads it. loadDashboard
 * loads the subscription and posts either Content built from it or an Error. Both results are kept
 * in fields, because later taps depend on them: the calendar event comes from the shown next
 * session, cancelling needs the subscription's canCancel, and talking to a coach needs the
 * schedule. onScreenDestroyed has to pair with onViewCreated to remove the observer.
 */
package com.zentafen.matchlocal.flows.coaching.dashboard

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.e2p.data.api.profile.model.ProfilePresentationCoachingSubscriptionStatusGetResponse
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.email.coaching.MatchCoachScheduleGetResponse
import com.zentafen.matchlocal.flows.coaching.CoachingRepository
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import javax.inject.Inject

/**
 * The coaching dashboard: the member's coaching subscription from the server (sessions left, the
 * next booked call, the coach), and the coaches' schedule for talking to a coach.
 */
class CoachingDashboardViewModel @Inject constructor(
    private val context: Context,
    private val repository: CoachingRepository
) : ViewModel() {

    private val state = MutableLiveData<CoachingDashboardState>()
    private val event = MutableLiveData<CoachingDashboardEvent>()
    private var subscription: ProfilePresentationCoachingSubscriptionStatusGetResponse? = null
    private var schedule: MatchCoachScheduleGetResponse? = null
    /**
     * This observer has no lifecycle owner, so it stays attached until onScreenDestroyed removes
     * it. Until the first value arrives, schedule stays null.
     */
    private val scheduleObserver = Observer<MatchCoachScheduleGetResponse?> { schedule = it }

    val viewState: LiveData<CoachingDashboardState> get() = state
    val events: LiveData<CoachingDashboardEvent> get() = event

    fun onViewCreated() {
        repository.statusData.observeForever(scheduleObserver)
        repository.loadStatus()
    }

    fun loadDashboard() {
        state.value = CoachingDashboardState.Loading
        // The callbacks use postValue, so they may run on any thread. The result replaces the
        // Loading state set just above.
        repository.loadSubscription({ status ->
            subscription = status
            state.postValue(content(status))
        }, { error -> state.postValue(CoachingDashboardState.Error(error)) })
    }

    private fun content(status: ProfilePresentationCoachingSubscriptionStatusGetResponse): CoachingDashboardState.Content {
        val now = ZonedDateTime.now()
        // Appointments without a date are dropped. Each date is parsed with its zone and moved to
        // the device's zone, and the earliest one still in the future is the next session. If none
        // is ahead, next is null and modify appointments is hidden.
        val next = status.appointments.mapNotNull { a -> a.appointmentDate?.let { ZonedDateTime.parse(it).withZoneSameInstant(java.time.ZoneId.systemDefault()) } }
            .filter { it.isAfter(now) }.minOrNull()
        // Talk to coach is offered only when the server returned a coach name.
        return CoachingDashboardState.Content(
            sessionsRemaining = status.totalUnusedSessions,
            sessionsRemainingVisibility = View.VISIBLE,
            isAddSessionsVisible = status.canPurchaseAdditionalSessions,
            nextSession = next?.let { nextSession(it) },
            isModifyAppointmentsVisible = next != null,
            coachName = status.coachName,
            coachPhotoUrl = status.coachPhotoUri,
            coachBiography = status.coachBio,
            isTalkToCoachVisible = status.coachName != null
        )
    }

    /**
     * Each formatter takes its locale when the screen displays it, and the label is the short
     * month name. The last formatter gives the short display name of the session's zone.
     */
    private fun nextSession(time: ZonedDateTime) = CoachingDashboardState.NextSession(
        zonedDateTime = time,
        duration = SESSION_MINUTES.toString(),
        labelFormatter = { t, locale -> DateTimeFormatter.ofPattern("MMM", locale).format(t) },
        dateFormatter = { t, locale -> DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(locale).format(t) },
        timeFormatter = { t, locale -> DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(locale).format(t) },
        localTimeFormatter = { _, locale -> time.zone.getDisplayName(java.time.format.TextStyle.SHORT, locale) }
    )

    fun onNextSessionClicked() {
        // Acts only while Content with a next session is shown. Otherwise the tap does nothing.
        val next = (state.value as? CoachingDashboardState.Content)?.nextSession ?: return
        val begin = next.zonedDateTime.toInstant().toEpochMilli()
        // The end is 30 minutes after the begin: 30 × 60,000 = 1,800,000 ms later.
        event.value = CoachingDashboardEvent.AddToCalendar(R.string.coaching_session_calendar_title, begin,
            begin + SESSION_MINUTES * 60_000L)
    }

    fun onAddSessionsClicked() {
        event.value = CoachingDashboardEvent.OpenPurchase
    }

    /** The account line leads to cancelling, when the server allows it. */
    fun onAccountInfoClicked() {
        // Nothing happens before the subscription loads, or when canCancel is false or null.
        if (subscription?.canCancel == true) {
            event.value = CoachingDashboardEvent.Cancel
        }
    }

    /** Appointments are booked and changed by calling the coaches. */
    fun onModifyAppointmentsClicked() = onTalkToCoachClicked()

    fun onTalkToCoachClicked() {
        val loaded = schedule
        // With no schedule yet, the member gets a toast. When coaches are available and there is a
        // number, a call dialog shows it. Otherwise the dialog shows the server's unavailable
        // message, or an empty one.
        event.value = when {
            loaded == null -> CoachingDashboardEvent.ShowToast(context.getString(R.string.coaching_schedule_loading))
            loaded.coachesAvailable && loaded.phoneNumber != null -> CoachingDashboardEvent.ShowDialog(
                context.getString(R.string.coaching_call_coach_at, loaded.phoneNumber),
                CoachingDashboardEvent.Button(android.R.string.ok))
            else -> CoachingDashboardEvent.ShowDialog(loaded.unavailableMessage ?: "",
                CoachingDashboardEvent.Button(android.R.string.ok))
        }
    }

    fun onUpPressed() {
        event.value = CoachingDashboardEvent.Close
    }

    fun onScreenClosed() {
    }

    fun onScreenDestroyed() {
        // Pairs with onViewCreated. Without this, the repository's LiveData keeps holding this
        // view model through the observer.
        repository.statusData.removeObserver(scheduleObserver)
    }

    companion object {
        /** The length of a coaching call. */
        const val SESSION_MINUTES = 30
    }
}
