package com.zentafen.matchlocal.flows.me

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zentafen.matchlocal.coaching.CoachingData
import javax.inject.Inject

/**
 * The Me tab's coaching item: which coach it shows and where a tap on it leads (the promotion
 * until sessions are bought, then the dashboard).
 */
class MeViewModel @Inject constructor() : ViewModel() {

    private val navigationEvent = MutableLiveData<EssayViewModel>()
    private var coach: CoachingData.Coach? = null
    private var purchased = false
    private var seen = false

    fun getNavigationEvent(): LiveData<EssayViewModel> = navigationEvent

    fun getCoachingState(): MeDashboardState.CoachingItem =
        MeDashboardState.CoachingItem(coach, null, coach != null && !seen)

    fun onCoachingDashboardClicked() {
        seen = true
        navigationEvent.value = if (purchased) EssayViewModel.ShowDashboard else EssayViewModel.ShowPromo
    }

    fun onCoachingPurchased() {
        purchased = true
        navigationEvent.value = EssayViewModel.ShowDashboard
    }
}
