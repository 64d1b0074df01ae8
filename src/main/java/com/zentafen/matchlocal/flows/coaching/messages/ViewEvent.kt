package com.zentafen.matchlocal.flows.coaching.messages

/** One-off things the coaching thread asks its screen to do. */
sealed class ViewEvent {
    object PurchaseSessionsEvent : ViewEvent()
    data class CallCoachEvent(val phoneNumber: String) : ViewEvent()
    data class ShowErrorEvent(val message: String) : ViewEvent()
}
