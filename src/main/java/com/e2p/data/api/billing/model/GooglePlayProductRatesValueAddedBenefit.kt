/*
 * Immutable kotlinx-serializable record pairing an integer feature with unlimited and recurring
 * flags plus optional frequency quantity and days.
 */
package com.e2p.data.api.billing.model

import kotlinx.serialization.Serializable

@Serializable
data class GooglePlayProductRatesValueAddedBenefit(
    val feature: Int,
    val isUnlimited: Boolean,
    val isRecurring: Boolean,
    val frequencyQuantity: Int?,
    val frequencyDays: Int?
)
