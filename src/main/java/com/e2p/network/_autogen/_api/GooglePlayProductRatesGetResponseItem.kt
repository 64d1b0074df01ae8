/*
 * Holds one product rate entry in a decoded API response, with integer codes for the feature,
 * duration, unit and bundle types.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

/**
 * With no default values, kotlinx.serialization's default Json setup rejects input that omits any
 * key, including the nullable ones.
 */
@Serializable
data class GooglePlayProductRatesGetResponseItem(
    val externalProductId: String?,
    val primaryFeature: Int,
    val features: List<Int>?,
    val valueAddedBenefits: List<GooglePlayProductRatesValueAddedBenefit>?,
    val durationType: Int,
    val durationUnits: Double?,
    val productUnits: Double?,
    val productUnitType: Int,
    val canPurchaseAs: List<Int>?,
    val bundleType: Int,
)
