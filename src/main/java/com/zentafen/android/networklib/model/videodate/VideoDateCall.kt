package com.zentafen.android.networklib.model.videodate

/**
 * A video date as the server has it: status ringing, connected or ended; once answered, the room
 * and the access token that join it, and how long the date may last.
 */
class VideoDateCall(
    val callId: String?,
    val status: String?,
    val callerUserId: String?,
    val callerHandle: String?,
    val callerPhotoUrl: String?,
    val roomName: String?,
    val accessToken: String?,
    val durationSeconds: Int
)

/** Why a video date ended, as the member's side tells the server. */
class VideoDateEnd(val reason: String)

/** A member's rating (1 to 5) of a video date and what they add; the date as the call page names it. */
class VideoDateFeedback(val videoCallId: String, val rating: Int, val comment: String?)

/** A member reported after a video date: sent with the reason and details, read back with its id. */
class VideoDateReport(
    val videoDateId: String?,
    val reason: String?,
    val details: String?,
    val id: String? = null,
    val reportedHandle: String? = null
)
