/*
 * Serializable request body pairing a required area id with optional rate-card key, reference,
 * type and product rates.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
data class TrackGoogleRateCardPostRequest(
    val rateCardKey: Int?,
    val rateCardRefId: String?,
    val areaId: Int,
    val productRates: List<TrackGoogleRateCardProductRate>?,
    val rateCardType: Int?,
)
