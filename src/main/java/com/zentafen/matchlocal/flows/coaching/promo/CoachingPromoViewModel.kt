/*
 * Drives the coaching promo from the repository's schedule LiveData. onViewCreated starts the page
 * view, shows loading, attaches a forever-observer and asks for the schedule. Each schedule that
 * arrives is kept for the button and becomes a ContentState. A tap reads the kept schedule and
 * emits one event: a toast when nothing has loaded, a dialog otherwise. onCleared detaches the
 * observer.
 */
package com.zentafen.matchlocal.flows.coaching.promo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.zentafen.android.networklib.model.email.coaching.MatchCoachScheduleGetResponse
import com.zentafen.matchlocal.analytics.TrackingUtils
import com.zentafen.matchlocal.flows.coaching.CoachingRepository
import javax.inject.Inject

/**
 * The coaching promo: loads the coaches' schedule, shows whether a coach is online, and answers
 * the "call a coach" button with the number to call, or with why no coach can take the call.
 */
class CoachingPromoViewModel @Inject constructor(
    private val repository: CoachingRepository,
    private val trackingUtils: TrackingUtils
) : ViewModel() {

    /**
     * Exposed read-only through state() and events().
     */
    private val state = MutableLiveData<CoachingPromoState>()
    private val events = MutableLiveData<CoachingPromoEvent>()
    /**
     * Latest schedule from the observer; null until one arrives.
     */
    private var schedule: MatchCoachScheduleGetResponse? = null

    /**
     * A null schedule still ends loading, showing coaches as offline.
     */
    private val scheduleObserver = Observer<MatchCoachScheduleGetResponse?> { loaded ->
        schedule = loaded
        state.value = CoachingPromoState.ContentState(loaded?.coachesAvailable == true)
    }

    fun state(): LiveData<CoachingPromoState> = state

    fun events(): LiveData<CoachingPromoEvent> = events

    /**
     * Called once per created view; it starts the page view and the load.
     */
    fun onViewCreated() {
        trackingUtils.trackPageView(PAGE)
        state.value = CoachingPromoState.LoadingState
        repository.statusData.observeForever(scheduleObserver)
        repository.loadStatus()
    }

    /**
     * Example: a schedule with coaches available and phoneNumber "N" gives the dialog "Call a
     * coach at N". An unavailable schedule, or one with no number, gives its unavailable message,
     * or NOT_LOADED if that is null. Only a missing schedule gives a toast.
     */
    fun onCtaClicked() {
        trackingUtils.trackUserAction(CTA)
        val loaded = schedule
        events.value = when {
            loaded == null -> CoachingPromoEvent.ShowToastEvent(NOT_LOADED)
            loaded.coachesAvailable && loaded.phoneNumber != null ->
                CoachingPromoEvent.ShowDialogEvent(CALL_COACH.format(loaded.phoneNumber))
            else -> CoachingPromoEvent.ShowDialogEvent(loaded.unavailableMessage ?: NOT_LOADED)
        }
    }

    /**
     * The forever-observer has no lifecycle owner, so it is detached here.
     */
    override fun onCleared() {
        repository.statusData.removeObserver(scheduleObserver)
    }

    companion object {
        const val PAGE = "_Coaching_Promo_viewed"
        const val CTA = "_Coaching_Promo_DialCoach_Clicked"
        const val CALL_COACH = "Call a coach at %s"
        const val NOT_LOADED = "The coaches' schedule could not be loaded."
    }
}

/**
 * Loading until the first schedule arrives, then whether a coach is online.
 */
sealed class CoachingPromoState {
    object LoadingState : CoachingPromoState()
    data class ContentState(val isOnline: Boolean) : CoachingPromoState()
}

/**
 * A toast only when no schedule was loaded; a dialog for both the number to call and the reason no
 * call is possible.
 */
sealed class CoachingPromoEvent {
    data class ShowToastEvent(val message: String) : CoachingPromoEvent()
    data class ShowDialogEvent(val message: String) : CoachingPromoEvent()
}
