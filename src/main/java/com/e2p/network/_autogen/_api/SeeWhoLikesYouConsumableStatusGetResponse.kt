/*
 * Holds status flags and the remaining unit count. kotlinx.serialization requires all four fields
 * to be present in the JSON.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
public data class SeeWhoLikesYouConsumableStatusGetResponse(
  public val canAdvertise: Boolean,
  public val canPurchase: Boolean,
  public val canRedeem: Boolean,
  public val remainingUnits: Int,
)
