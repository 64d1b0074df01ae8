/*
 * Wraps a list of redeemed profile responses. Items is nullable, so a null value and an empty list
 * decode as different results.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
public data class SeeWhoLikesYouConsumableRedeemPostSeeWhoLikesYouReedemResponse(
  public val items: List<SeeWhoLikesYouConsumableRedeemPostSeeWhoLikesYouProfileResponse>?,
)
