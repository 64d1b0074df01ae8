/*
 * Serializable request body for posting a super like.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

/**
 * Both ID fields may be null.
 */
@Serializable
data class SuperLikesPostRequest(
  val recipientUserId: String?,
  val featureOrigin: Int,
  val trackingId: String?,
  val superLikeIntent: Int
)
