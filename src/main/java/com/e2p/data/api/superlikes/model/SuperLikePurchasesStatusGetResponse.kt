/*
 * kotlinx.serialization model of a super-like purchase status reply: redeem and purchase flags,
 * plus unactivated counts split into free and purchased.
 */
package com.e2p.data.api.superlikes.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails on any absent key; only mostRecentActivationDate
 * accepts null, and it stays an unparsed String.
 */
@Serializable
data class SuperLikePurchasesStatusGetResponse(
    @SerialName("canRedeem")
    val canRedeem: Boolean,
    @SerialName("totalUnActivatedCount")
    val totalUnActivatedCount: Int,
    @SerialName("freeUnActivatedCount")
    val freeUnActivatedCount: Int,
    @SerialName("purchasedUnActivatedCount")
    val purchasedUnActivatedCount: Int,
    @SerialName("canPurchase")
    val canPurchase: Boolean,
    @SerialName("hasPurchased")
    val hasPurchased: Boolean,
    @SerialName("oneClickEligible")
    val oneClickEligible: Boolean,
    @SerialName("mostRecentActivationDate")
    val mostRecentActivationDate: String?,
)
