package com.zentafen.matchlocal.flows.videodate

import com.zentafen.matchlocal.flows.messaging.data.ChatUser
import com.zentafen.matchlocal.pushnotifications.VibeCheckHeadsUpNotificationReceiver
import java.io.Serializable

/** The vibe-check call a heads-up notification offers: sent as the "KEY_PAYLOAD" extra. */
data class VideoDateHeadsUpArgs(
  val isCallExpired: Boolean,
  val videoCallId: String?,
  val notificationAction: VibeCheckHeadsUpNotificationReceiver.NotificationAction,
  val user: ChatUser
) : Serializable
