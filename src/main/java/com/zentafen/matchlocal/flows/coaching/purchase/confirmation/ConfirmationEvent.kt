package com.zentafen.matchlocal.flows.coaching.purchase.confirmation

/** What the confirmation page is asked to do once. */
sealed class ConfirmationEvent {
    /** Ask the member to confirm the number the coaches will call. */
    data class ShowConfirmEvent(val phoneNumber: String) : ConfirmationEvent()

    /** The name and number are with the coaches: the page closes. */
    object CloseEvent : ConfirmationEvent()
}
