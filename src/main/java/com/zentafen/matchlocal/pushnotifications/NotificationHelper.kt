package com.zentafen.matchlocal.pushnotifications

/**
 * Where the vibe-check call stands as far as notifications go: its heads-up shown or dismissed,
 * then the call connecting and connected.
 */
object NotificationHelper {
    enum class CallNotificationState { NONE, HEADS_UP, CONNECTING, CONNECTED }

    @Volatile
    var state = CallNotificationState.NONE
        private set

    @JvmStatic
    fun onHeadsUpShown() {
        state = CallNotificationState.HEADS_UP
    }

    @JvmStatic
    fun onHeadsUpDismissed() {
        if (state == CallNotificationState.HEADS_UP) state = CallNotificationState.NONE
    }

    @JvmStatic
    fun onCallConnecting() {
        state = CallNotificationState.CONNECTING
    }

    @JvmStatic
    fun onCallConnected() {
        state = CallNotificationState.CONNECTED
    }
}
