/*
 * Core-values onboarding step that asks the server for the member's chosen core values and emits
 * at most one navigation event per call. A non-empty choice moves the member on, while the CTA
 * asks the screen to open the choice. The screen observes effects() and acts on each Event.
 */
package com.zentafen.matchlocal.flows.collins.onboarding.jayshetty

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zentafen.android.networklib.client.ApiClient
import com.zentafen.android.networklib.model.CoreValues
import com.zentafen.matchlocal.data.session.FeatureFlags
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The core-values step: a member who already chose values goes straight on; the CTA opens the choice. */
class OnboardViewModel : ViewModel() {

    /**
     * Either a next sign-up step or opening the core-values choice.
     */
    sealed class Event {
        sealed class NextDestination : Event() {
            object Dating : NextDestination()
            object Height : NextDestination()
        }

        object LaunchCoreValues : Event()
    }

    private val effects = MutableLiveData<Event>()

    fun effects(): LiveData<Event> = effects

    /**
     * Only a body with a non-empty chosen list moves on. A failure, an error response, a null body
     * or an empty list emits nothing, and the member stays on the step.
     */
    fun load() {
        ApiClient.getInstance().coreValuesApi.getCoreValues().enqueue(object : Callback<CoreValues> {
            override fun onResponse(call: Call<CoreValues>, response: Response<CoreValues>) {
                if (response.body()?.chosen?.isNotEmpty() == true) {
                    effects.postValue(nextDestination())
                }
            }

            override fun onFailure(call: Call<CoreValues>, t: Throwable) = Unit
        })
    }

    /**
     * Set directly, so this must be called on the main thread.
     */
    fun onCta() {
        effects.value = Event.LaunchCoreValues
    }

    /** With the intent choice on, the dating intent comes next; otherwise the height. */
    fun nextDestination(): Event.NextDestination =
        if (FeatureFlags.isIntentChoiceEnabled()) Event.NextDestination.Dating else Event.NextDestination.Height
}
