/*
 * Backs the confirmation screen: refresh asks the repository to load messages, and the name comes
 * from the user provider. Both ways of leaving post the same Dismissed event but track a different
 * action name.
 */
package com.zentafen.matchlocal.flows.coaching.thanks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zentafen.matchlocal.analytics.TrackingUtils
import com.zentafen.matchlocal.flows.coaching.CoachingRepository
import com.zentafen.matchlocal.membership.account.ThreadLoadState
import javax.inject.Inject

class CoachingThanksViewModel @Inject constructor(
    private val userProvider: ThreadLoadState,
    private val trackingUtils: TrackingUtils,
    private val repository: CoachingRepository
) : ViewModel() {
    /**
     * Set through value, so the methods that post events must run on the main thread.
     */
    val events = MutableLiveData<NavigationEvent>()

    fun refresh() {
        repository.loadMessages()
    }

    fun getUserName(): String? = userProvider.userName

    fun onCloseClicked() {
        events.value = NavigationEvent.Dismissed
        trackingUtils.trackUserAction("_Coaching_ThanksConfirmation_Exit")
    }

    fun onBackPressed() {
        events.value = NavigationEvent.Dismissed
        trackingUtils.trackUserAction("_Coaching_ThanksConfirmation_DeviceBackbuttonTapped")
    }

    sealed class NavigationEvent {
        object Dismissed : NavigationEvent()
    }
}
