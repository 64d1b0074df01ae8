/*
 * Control runs from bootstrapCallScreen, which shows Receiving, Connecting or Ended, to
 * onTwilioCalledStarted. That method asks for one permission at a time through events and
 * re-enters itself after each grant until answer() joins the room. roomListener's onConnected
 * starts the timers. Every ending goes through the private endCall, whose ended latch makes it run
 * once. It tears down the room and tracks, tells the server, and posts the feedback or report
 * flow. Server replies are reposted on the main handler, so the flags and LiveData are only
 * touched on the main thread.
 */
package com.zentafen.matchlocal.flows.videodate.call

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.twilio.video.ConnectOptions
import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalVideoTrack
import com.twilio.video.Room
import com.twilio.video.TwilioException
import com.twilio.video.Video
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.client.ApiClient
import com.zentafen.android.networklib.model.videodate.VideoDateCall
import com.zentafen.android.networklib.model.videodate.VideoDateEnd
import com.zentafen.matchlocal.flows.messaging.data.ChatUser
import com.zentafen.matchlocal.pushnotifications.VibeCheckHeadsUpNotificationReceiver.NotificationAction
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One video date on the call page: offered (the member screens it and answers or declines) or
 * answered; the microphone and camera asked for, the date answered on the server, the room joined
 * through the video SDK, an alert a minute before the date's time is up, and the end told to the
 * server.
 */
class VideoDateCallViewModel(application: Application, savedState: SavedStateHandle) : AndroidViewModel(application) {
    /**
     * Read under the key "callId", which VideoDateCallArgs.toBundle writes. When it is null, no
     * server call is made and the bootstrap shows the call as expired.
     */
    private val callId: String? = savedState["callId"]
    /**
     * Timers and every server reply run on this main-looper handler, so setting LiveData.value and
     * the plain flags needs no locking.
     */
    private val main = Handler(Looper.getMainLooper())

    private val screenState = MutableLiveData<CallScreenStateWrapper?>()
    private val overlayState = MutableLiveData<CallOverlayState?>()
    private val tracks = MutableLiveData<VideoTracks?>()
    val callScreenState: LiveData<CallScreenStateWrapper?> get() = screenState
    val callOverlayState: LiveData<CallOverlayState?> get() = overlayState
    val videoTracks: LiveData<VideoTracks?> get() = tracks
    /**
     * One-shot commands for the page, held until its observer drains them.
     */
    val events = EventQueue<VideoDateCallEvent>()

    /**
     * Starts as the id alone and is replaced by the caller the server names. Without a user id, no
     * feedback or report flow follows the end.
     */
    private var matchedUser: ChatUser? = null
    private var localVideo: LocalVideoTrack? = null
    private var localAudio: LocalAudioTrack? = null
    private var room: Room? = null
    /**
     * Seeds both the audio track's initial enabled state and the overlay's icons.
     */
    private var micActive = true
    /**
     * Set only in onConnected. It picks the hang-up reason and whether feedback or the report
     * follows.
     */
    private var connected = false
    /**
     * A one-way latch: once it is true, endCall does nothing and a late answer or connect is
     * dropped.
     */
    private var ended = false
    /**
     * Taken from the server. When it is 0, no timers are set.
     */
    private var durationSeconds = 0

    /**
     * Posted with verbose false, unlike the other state changes here.
     */
    private val timeAlert = Runnable { setState(CallScreenState.Connected(TimeAlertState(60)), false) }
    private val timeUp = Runnable { endCall(CallEndReason.TimeUp) }

    fun bootstrapCallScreen(isCallExpired: Boolean, chatUserId: String, notificationAction: NotificationAction) {
        // A non-null state means the page was already bootstrapped, for example when it was
        // recreated while this view model lived on, so nothing is refetched or reset.
        if (screenState.value != null) return
        matchedUser = ChatUser.fromUserId(chatUserId)
        publishOverlay()
        val id = callId
        // Goes through showEnded, not endCall, so nothing is torn down and the server is not told
        // of an end.
        if (isCallExpired || id == null) {
            showEnded(R.string.vibe_check_call_expired)
            return
        }
        // ACCEPT from the notification skips screening and goes straight to Connecting. Any other
        // action shows Receiving first.
        setState(if (notificationAction == NotificationAction.ACCEPT) CallScreenState.Connecting else CallScreenState.Receiving, true)
        // A refused or failed fetch gives null. Both null and a status of "ended" end the call as
        // Failed.
        ApiClient.getInstance().videoDateApi.getVideoDate(id).enqueue(onMain { call ->
            if (call == null || call.status == "ended") {
                endCall(CallEndReason.Failed, R.string.vibe_check_call_expired)
                return@onMain
            }
            durationSeconds = call.durationSeconds
            // Falls back to the notification's chatUserId when the server omits the caller id.
            matchedUser = ChatUser.ChatUserBuilder(call.callerUserId ?: chatUserId)
                .withHandle(call.callerHandle).withPhotoUrl(call.callerPhotoUrl).build()
            publishOverlay()
        })
    }

    /** The member answers the date offered on the screen. */
    fun keepCallActive() {
        // Acts only from Receiving, so repeated taps do nothing.
        if (screenState.value?.state == CallScreenState.Receiving) setState(CallScreenState.Connecting, true)
    }

    /** The page shows the connecting layout: the microphone and camera, then the date is answered. */
    fun onTwilioCalledStarted() {
        // Mic comes first, then camera. With neither granted, the flow is: mic request, then the
        // grant re-enters here, then the camera request, then the grant re-enters again, then
        // answer().
        when {
            !granted(Manifest.permission.RECORD_AUDIO) ->
                events.post(VideoDateCallEvent.RequestPermissions(PermissionType.MIC, arrayOf(Manifest.permission.RECORD_AUDIO)))
            !granted(Manifest.permission.CAMERA) ->
                events.post(VideoDateCallEvent.RequestPermissions(PermissionType.CAMERA, arrayOf(Manifest.permission.CAMERA)))
            else -> answer()
        }
    }

    fun onMicPermissionResult(granted: Boolean) = onPermissionResult(granted)

    fun onCameraPermissionResult(granted: Boolean) = onPermissionResult(granted)

    /**
     * Dismissing the permission dialog counts as a denial.
     */
    fun onPermissionDialogDismissed() = endCall(CallEndReason.PermissionDenied)

    /**
     * A grant re-runs the checks rather than answering, so the other permission is still asked
     * for.
     */
    private fun onPermissionResult(granted: Boolean) {
        if (granted) onTwilioCalledStarted() else endCall(CallEndReason.PermissionDenied)
    }

    private fun answer() {
        val id = callId ?: return
        ApiClient.getInstance().videoDateApi.answerVideoDate(id).enqueue(onMain { call ->
            if (ended) return@onMain
            if (call?.accessToken == null) {
                endCall(CallEndReason.Failed, R.string.vibe_check_call_expired)
                return@onMain
            }
            durationSeconds = call.durationSeconds
            // Both tracks are kept so endCall can release them and toggleLocalMic can reach the
            // audio. Audio starts as micActive, so a mute made before answering holds.
            val video = LocalVideoTrack.create(getApplication(), true).also { localVideo = it }
            val audio = LocalAudioTrack.create(getApplication(), micActive).also { localAudio = it }
            // The local preview shows before the room connects, with no remote track yet.
            tracks.value = VideoTracks(video, null)
            val options = ConnectOptions.Builder(call.accessToken).roomName(call.roomName).videoTracks(listOf(video)).audioTracks(listOf(audio)).build()
            room = Video.connect(getApplication(), options, roomListener)
        })
    }

    private val roomListener = object : Room.Listener {
        override fun onConnected(room: Room) {
            // The call ended during connecting. endCall already ran, so the later onDisconnected
            // finds the latch set.
            if (ended) {
                room.disconnect()
                return
            }
            connected = true
            tracks.value = VideoTracks(localVideo, room.remoteVideoTrack)
            setState(CallScreenState.Connected(null), true)
            val user = matchedUser
            if (user != null) {
                // Posted only when the user is known. A missing handle is sent as "".
                events.post(VideoDateCallEvent.OngoingNotification(VideoDateCallEvent.VibeMatch(user.userId, user.handle ?: "", user.photoUrl)))
            }
            events.post(VideoDateCallEvent.SafetyNotice)
            // With durationSeconds 300, the alert fires at 240 s and the time-up at 300 s. At 60
            // or less there is no alert, and at 0 there is no timer at all.
            if (durationSeconds > 60) main.postDelayed(timeAlert, (durationSeconds - 60) * 1000L)
            if (durationSeconds > 0) main.postDelayed(timeUp, durationSeconds * 1000L)
        }

        override fun onConnectFailure(room: Room, twilioException: TwilioException) {
            endCall(CallEndReason.Failed, R.string.vibe_check_call_failed)
        }

        override fun onDisconnected(room: Room, twilioException: TwilioException?) {
            // The disconnect that endCall itself starts also lands here, where the latch turns it
            // into a no-op.
            endCall(CallEndReason.CallHungUp)
        }
    }

    /** The end-call button: hangs up a connected call, declines one still offered or connecting. */
    fun hangUp() = endCall(if (connected) CallEndReason.CallHungUp else CallEndReason.Declined)

    /** The close button: declines the date if it is still on, and leaves. */
    fun dismissCall() {
        endCall(CallEndReason.Declined)
        // Posted even when the call had already ended and endCall did nothing.
        events.post(VideoDateCallEvent.Finish)
    }

    fun onEndCallRequested() = endCall(CallEndReason.CallHungUp)

    /**
     * Only asks the page for confirmation; the call stays up.
     */
    fun reportProfile() = events.post(VideoDateCallEvent.ReportConfirm)

    fun toggleLocalMic() {
        // Before answer(), localAudio is null, so only the flag and the overlay change.
        micActive = !micActive
        localAudio?.enable(micActive)
        publishOverlay()
    }

    fun onPipModeChanged(isInPictureInPictureMode: Boolean) {
        // Leaving picture-in-picture republishes the overlay, while entering it does nothing.
        if (!isInPictureInPictureMode) publishOverlay()
    }

    /** A touch shows the call's controls again. */
    fun onUserInteraction() = publishOverlay()

    fun endCall(reason: CallEndReason) = endCall(reason, R.string.vibe_check_call_ended_header)

    /**
     * The latch is set first so that calls re-entered from onDisconnected stop. The timers are
     * removed so a TimeUp cannot fire afterwards. The server gets reason.name, and its reply is
     * ignored.
     */
    private fun endCall(reason: CallEndReason, messageRes: Int) {
        if (ended) return
        ended = true
        main.removeCallbacks(timeAlert)
        main.removeCallbacks(timeUp)
        room?.disconnect()
        localVideo?.release()
        localAudio?.release()
        callId?.let { ApiClient.getInstance().videoDateApi.endVideoDate(it, VideoDateEnd(reason.name)).enqueue(onMain { }) }
        events.post(VideoDateCallEvent.StopService)
        showEnded(messageRes)
        val userId = matchedUser?.userId ?: return
        // A connected call leads to feedback carrying the concern flag. An unconnected one goes to
        // the report only on UserReportedConcern, and any other unconnected end leads nowhere.
        if (connected) {
            events.post(VideoDateCallEvent.FeedbackFlow(userId, reason == CallEndReason.UserReportedConcern))
        } else if (reason == CallEndReason.UserReportedConcern) {
            events.post(VideoDateCallEvent.ReportFlow(userId))
        }
    }

    /**
     * Sets the latch too, so after an expired bootstrap a later endCall does nothing. The handle
     * passed on may be null.
     */
    private fun showEnded(messageRes: Int) {
        ended = true
        setState(CallScreenState.Ended, true)
        events.post(VideoDateCallEvent.ShowMessage(messageRes, matchedUser?.handle))
    }

    private fun setState(state: CallScreenState, verbose: Boolean) {
        screenState.value = CallScreenStateWrapper(state, verbose)
    }

    private fun publishOverlay() {
        // The icon and the background both follow micActive.
        overlayState.value = CallOverlayState(
            if (micActive) R.drawable.ic_video_date_mic_on else R.drawable.ic_video_date_mic_off,
            if (micActive) R.drawable.bg_video_date_mic_on else R.drawable.bg_video_date_mic_off,
            micActive,
            matchedUser
        )
    }

    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(getApplication(), permission) == PackageManager.PERMISSION_GRANTED

    /** A server reply handed to the main thread: the body, or null when the server refused. */
    private fun onMain(handle: (VideoDateCall?) -> Unit) = object : Callback<VideoDateCall> {
        override fun onResponse(call: Call<VideoDateCall>, response: Response<VideoDateCall>) {
            // A non-2xx reply becomes null, just like a network failure, so handlers cannot tell
            // the two apart.
            val body = if (response.isSuccessful) response.body() else null
            // Posting puts the handler on the main thread whichever thread the callback arrived
            // on.
            main.post { handle(body) }
        }

        override fun onFailure(call: Call<VideoDateCall>, t: Throwable) {
            main.post { handle(null) }
        }
    }

    override fun onCleared() {
        main.removeCallbacks(timeAlert)
        main.removeCallbacks(timeUp)
        room?.disconnect()
        // with no room yet, an answer still on its way is not joined
        if (room == null) ended = true
    }
}
