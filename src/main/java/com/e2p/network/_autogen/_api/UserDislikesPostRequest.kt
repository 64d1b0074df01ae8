/*
 * Serializable request body for a dislike, holding the recipient, the origin code and an optional
 * tracking id.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
public data class UserDislikesPostRequest(
  public val recipientUserId: String?,
  public val featureOrigin: Int,
  public val trackingId: String?,
)
