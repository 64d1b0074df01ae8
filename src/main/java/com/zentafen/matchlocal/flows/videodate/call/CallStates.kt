package com.zentafen.matchlocal.flows.videodate.call

import com.twilio.video.LocalVideoTrack
import com.twilio.video.RemoteVideoTrack
import com.zentafen.matchlocal.flows.messaging.data.ChatUser

/** Where the call stands: offered (receiving), connecting, connected, ended. */
sealed class CallScreenState {
    object Receiving : CallScreenState()
    object Connecting : CallScreenState()
    class Connected(val timeAlertState: TimeAlertState?) : CallScreenState()
    object Ended : CallScreenState()
}

/** A call state, and whether the page is to redraw its layout for it (verboseMode) or only update. */
class CallScreenStateWrapper(val state: CallScreenState, val verboseMode: Boolean)

/** The time left of a connected call, shown as an alert near its end. */
class TimeAlertState(val secondsLeft: Int)

/** The call's controls: the microphone button, and the member the call is with. */
class CallOverlayState(
    val centerButtonIcon: Int,
    val centerButtonBackground: Int,
    val micActiveChange: Boolean,
    val matchedUser: ChatUser?
)

class VideoTracks(val localVideoTrack: LocalVideoTrack?, val remoteVideoTrack: RemoteVideoTrack?)

enum class PermissionType { MIC, CAMERA }

/** Why a call ended; the server is told the name. */
enum class CallEndReason { CallHungUp, Declined, UserReportedConcern, PermissionDenied, TimeUp, Failed }

/** What the call page is told to do once. */
sealed class VideoDateCallEvent {
    class RequestPermissions(val permissionType: PermissionType, val permissions: Array<String>) : VideoDateCallEvent()
    object FinishWithResult : VideoDateCallEvent()
    object ReportConfirm : VideoDateCallEvent()
    class ConnectionBanner(val qualityVisibility: Int) : VideoDateCallEvent()
    class ShowMessage(val resId: Int, val message: String?) : VideoDateCallEvent()
    class ReportFlow(val userId: String) : VideoDateCallEvent()
    class FeedbackFlow(val userId: String, val reportedConcerns: Boolean) : VideoDateCallEvent()
    object StopService : VideoDateCallEvent()
    class OngoingNotification(val vibeMatch: VibeMatch) : VideoDateCallEvent()
    class SetMirror(val useMirrorTransform: Boolean) : VideoDateCallEvent()
    object Finish : VideoDateCallEvent()
    class SetMicrophone(val isAudioMuted: Boolean) : VideoDateCallEvent()
    object SafetyNotice : VideoDateCallEvent()

    /** The member the call is with, for the ongoing-call notification. */
    class VibeMatch(val userID: String, val handle: String, val imageUrl: String?)
}
