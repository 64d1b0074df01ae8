package com.zentafen.matchlocal.flows.videodate

import com.zentafen.matchlocal.flows.messaging.data.ChatUser

/** What the video-date screen is told to do by its view model. */
sealed class VideoDateViewEffect {
  sealed class Navigation(val destinationId: Int) : VideoDateViewEffect() {
    class Permissions(destinationId: Int, val flag: Boolean, val user: ChatUser) : Navigation(destinationId)
    class Call(destinationId: Int, val callId: String?, val user: ChatUser, val payload: VideoDateHeadsUpArgs) : Navigation(destinationId)
  }
}
