/*
 * Holds the super like purchase status as serializable flags and unactivated counts.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

/**
 * mostRecentActivationDate stays an unparsed String and may be null.
 */
@Serializable
data class SuperLikePurchasesStatusGetResponse(
  val canRedeem: Boolean,
  val totalUnActivatedCount: Int,
  val freeUnActivatedCount: Int,
  val purchasedUnActivatedCount: Int,
  val canPurchase: Boolean,
  val hasPurchased: Boolean,
  val oneClickEligible: Boolean,
  val mostRecentActivationDate: String?
)
