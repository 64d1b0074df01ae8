package com.zentafen.matchlocal.flows.coaching.purchase.confirmation

/** The confirmation page: the coach's photo and the name and phone number the coaches will call, or the wait while they are sent. */
data class ConfirmationState(
    val isLoading: Boolean = false,
    val coachPhotoUrl: String = "",
    val nameInput: InputState = InputState(),
    val phoneInput: InputState = InputState()
) {
    /** A field's text, whether it is wrong, and whether it takes the focus. */
    data class InputState(val text: String = "", val hasError: Boolean = false, val shouldFocus: Boolean = false)
}
