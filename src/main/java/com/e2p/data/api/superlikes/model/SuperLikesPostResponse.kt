/*
 * Holds the decoded reply to a super-likes post: unactivated super-like counts, redeem and
 * purchase flags, and mutual-match results.
 */
package com.e2p.data.api.superlikes.model

import kotlinx.serialization.Serializable

/**
 * No property has a default, so with default Json settings every key must be present when
 * decoding, even the nullable intent fields.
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
    val causedMutualMatch: Boolean,
)
