/*
 * Serializable request body for a like, holding the recipient, origin, tracking ids, intent and an
 * optional reaction type.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

/**
 * Of the Int fields, only reactionTypeId may be null.
 */
@Serializable
public data class UserLikesV2PostRequest(
  public val recipientUserId: String?,
  public val featureOrigin: Int,
  public val trackingId: String?,
  public val contextTrackingId: String?,
  public val likeIntent: Int,
  public val reactionTypeId: Int?,
)
