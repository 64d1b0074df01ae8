/*
 * Serializable response shape with nullable rate card and result-count fields, plus a non-null
 * total count and item list.
 */
package com.e2p.data.api.billing.model

import kotlinx.serialization.Serializable

@Serializable
data class GooglePlayProductRatesGetResponse(
    val rateCardKey: Int?,
    val rateCardRefId: String?,
    val maxResults: Int?,
    val totalItems: Int,
    val items: List<GooglePlayProductRatesGetResponseItem>
)
