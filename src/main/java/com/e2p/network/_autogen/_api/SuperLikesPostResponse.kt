/*
 * Carries super-like counts, redeem and purchase flags, two optional intent codes and a
 * mutual-match flag as a kotlinx-serialization data class.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

/**
 * No property has a default value, so decoding with default Json settings expects every key
 * present, with null allowed for the two intent fields.
 */
@Serializable
data class SuperLikesPostResponse(
    val totalUnactivatedCounts: Int,
    val canRedeem: Boolean,
    val freeUnActivatedCount: Int,
    val purchasedUnActivatedCount: Int,
    val canPurchase: Boolean,
    val hasPurchased: Boolean,
    val mutualIntent: Int?,
    val sentInteractionIntent: Int?,
    val causedMutualMatch: Boolean
)
