/*
 * Kotlinx-serializable status result holding an optional nested most-recent activation, counts of
 * remaining free and purchased items, and three eligibility flags.
 */
package com.e2p.data.api.topspot

import kotlinx.serialization.Serializable

@Serializable
data class TopSpotStatusV2ApiResult(
    val mostRecentActivation: TopSpotStatusV2NestedActivationApiResult?,
    val remainingFree: Int,
    val remainingPurchased: Int,
    val oneClickEligible: Boolean,
    val freeMessageMarketingEligible: Boolean,
    val canRedeemFreeMessageTopSpot: Boolean,
)
