/*
 * Moves the call page's arguments through a Bundle. toBundle writes the keys callId, user and
 * payload, and fromBundle reads the same keys back. The three derived getters read through to the
 * user and the payload.
 */
package com.zentafen.matchlocal.flows.videodate.call

import android.os.Bundle
import androidx.navigation.NavArgs
import com.zentafen.matchlocal.flows.messaging.data.ChatUser
import com.zentafen.matchlocal.flows.videodate.VideoDateHeadsUpArgs
import com.zentafen.matchlocal.pushnotifications.VibeCheckHeadsUpNotificationReceiver

/** Arguments of the call page: the call, the match and the heads-up payload that offered it. */
class VideoDateCallArgs(val callId: String?, val user: ChatUser, val payload: VideoDateHeadsUpArgs) : NavArgs {
  val isCallExpired: Boolean get() = payload.isCallExpired
  val chatUserID: String? get() = user.userId
  val notificationAction: VibeCheckHeadsUpNotificationReceiver.NotificationAction get() = payload.notificationAction

  /**
   * callId may be null. user and payload go in through putSerializable.
   */
  fun toBundle() = Bundle().apply {
    putString("callId", callId)
    putSerializable("user", user)
    putSerializable("payload", payload)
  }

  class Builder {
    private var callId: String? = null
    /**
     * build() throws if setUser or setPayload was never called. callId stays null unless it was
     * set.
     */
    private lateinit var user: ChatUser
    private lateinit var payload: VideoDateHeadsUpArgs

    fun setCallId(callId: String?) = apply { this.callId = callId }
    fun setUser(user: ChatUser) = apply { this.user = user }
    fun setPayload(payload: VideoDateHeadsUpArgs) = apply { this.payload = payload }
    fun build() = VideoDateCallArgs(callId, user, payload)
  }

  companion object {
    /**
     * A missing user or payload key makes its cast throw, while a missing callId stays null.
     */
    @JvmStatic
    fun fromBundle(bundle: Bundle) = VideoDateCallArgs(
      bundle.getString("callId"),
      bundle.getSerializable("user") as ChatUser,
      bundle.getSerializable("payload") as VideoDateHeadsUpArgs
    )
  }
}
