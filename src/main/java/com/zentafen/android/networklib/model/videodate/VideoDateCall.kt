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
