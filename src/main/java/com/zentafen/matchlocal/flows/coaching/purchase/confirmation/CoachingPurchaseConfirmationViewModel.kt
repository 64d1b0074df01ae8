package com.zentafen.matchlocal.flows.coaching.purchase.confirmation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zentafen.matchlocal.flows.coaching.CoachingRepository
import javax.inject.Inject

/**
 * After the first coaching sessions are bought, the member gives the name and phone number the
 * coaches will call: a name is needed and a number of at least [MIN_PHONE_DIGITS] digits; the
 * number is confirmed in a dialog before both are sent, then the page closes.
 */
class CoachingPurchaseConfirmationViewModel @Inject constructor(private val repository: CoachingRepository) : ViewModel() {

    private val state = MutableLiveData<ConfirmationState>()
    private val events = MutableLiveData<ConfirmationEvent>()

    fun state(): LiveData<ConfirmationState> = state

    fun events(): LiveData<ConfirmationEvent> = events

    private fun current() = state.value ?: ConfirmationState()

    fun onViewCreated() {
        state.value = current()
    }

    /** The page's starting values: the purchase's name, number and coach photo, once. */
    fun setUp(name: String?, phone: String?, coachPhotoUrl: String?) {
        if (isSetUp) return
        isSetUp = true
        state.value = current().copy(coachPhotoUrl = coachPhotoUrl.orEmpty(),
            nameInput = ConfirmationState.InputState(name.orEmpty()), phoneInput = ConfirmationState.InputState(phone.orEmpty()))
    }

    private var isSetUp = false

    fun onNameChanged(name: String) {
        state.value = current().copy(nameInput = ConfirmationState.InputState(name))
    }

    fun onPhoneChanged(phone: String) {
        state.value = current().copy(phoneInput = ConfirmationState.InputState(phone))
    }

    fun onCtaClicked() {
        val s = current()
        val nameWrong = s.nameInput.text.isBlank()
        val phoneWrong = s.phoneInput.text.count { it.isDigit() } < MIN_PHONE_DIGITS
        if (!nameWrong && !phoneWrong) {
            events.value = ConfirmationEvent.ShowConfirmEvent(s.phoneInput.text.trim())
            return
        }
        state.value = s.copy(nameInput = s.nameInput.copy(hasError = nameWrong, shouldFocus = nameWrong),
            phoneInput = s.phoneInput.copy(hasError = phoneWrong, shouldFocus = phoneWrong && !nameWrong))
    }

    fun onConfirmClicked() {
        val s = current()
        state.value = s.copy(isLoading = true)
        repository.confirmContact(s.nameInput.text.trim(), s.phoneInput.text.trim(),
            { events.postValue(ConfirmationEvent.CloseEvent) },
            { state.postValue(s.copy(isLoading = false)) })
    }

    companion object {
        const val MIN_PHONE_DIGITS = 10
    }
}
