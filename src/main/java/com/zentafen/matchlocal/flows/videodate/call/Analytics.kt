package com.zentafen.matchlocal.flows.videodate.call

import android.content.Context
import android.view.View
import android.widget.TextView
import com.zentafen.android.networklib.util.SharedPrefsManager
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.flows.messaging.data.ChatUser

/**
 * The call page's state as the member sees it and as it is tracked: the muted-microphone badge, the
 * "video paused" note, the controls hidden in picture-in-picture, and the call's tracked events
 * (naming the member the date is with, once the screen has set them).
 */
object Analytics {
    private var selfMic: View? = null
    private var videoPaused: TextView? = null
    private var overlay: List<View> = emptyList()
    var callActive = false
        private set
    private var user: ChatUser? = null

    fun setUser(user: ChatUser) {
        this.user = user
    }

    /** A user action (type 1) with the id of the member the date is with. */
    private fun track(eventName: String) = AnalyticsTracker2.trackUserActionLeadingToProfileView(eventName, user?.userId)

    fun initializeVideoCall(
        localVideo: View, primaryVideo: View, localVideoContainer: View, border: View, layout: View, shadow: View,
        selfMicImageView: View, switchCameraImageView: View, videoPausedTextView: TextView, sharedPrefs: SharedPrefsManager,
        names: List<View>, buttons: List<View>, listener: UserInteractionListener
    ) {
        selfMic = selfMicImageView
        videoPaused = videoPausedTextView
        overlay = names + buttons
        layout.setOnClickListener { listener.onUserInteraction() }
        track("vibecheck_call_displayed")
    }

    fun setMicActive(active: Boolean) {
        selfMic?.visibility = if (active) View.GONE else View.VISIBLE
    }

    fun setRemoteVideoEnabled(enabled: Boolean) {
        videoPaused?.visibility = if (enabled) View.GONE else View.VISIBLE
    }

    fun setPipMode(inPip: Boolean) {
        overlay.forEach { it.visibility = if (inPip) View.GONE else View.VISIBLE }
    }

    fun setCallActive(active: Boolean) {
        callActive = active
    }

    fun newVideoDateCallFlip(context: Context) {
        track("vibecheck_call_flip")
    }

    fun trackCallEnded() {
        track("vibecheck_call_ended")
    }

    /** The call page is done with: its views are let go. */
    fun endCall() {
        track("vibecheck_call_ended_displayed")
        selfMic = null
        videoPaused = null
        overlay = emptyList()
    }
}
