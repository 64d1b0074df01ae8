package com.e2p.data.api.billing.model

import kotlinx.serialization.Serializable

/**
 * Продукт GooglePlay
 */
@Serializable
data class GooglePlayProductRatesGetResponseItem(
    val externalProductId: String?,
    val primaryFeature: Int,
    val features: List<Int>,
    val valueAddedBenefits: List<GooglePlayProductRatesValueAddedBenefit>,
    val durationType: Int,
    val durationUnits: Float?,
    val productUnits: Float?,
    val productUnitType: Int,
    val canPurchaseAs: List<Int>,
    val bundleType: Int,
)
