/*
 * Serializable recommended-search response; no property has a default, so decoding needs every
 * field present in the payload.
 */
package com.e2p.network.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class RecommendedSearchV3PostResponse(
    val totalItems: Int,
    val distanceUnit: Int,
    val resultState: Int,
    val items: List<RecommendedSearchV3RecommendedSearchPostResponseItem>,
    val noJustForYouFoundAndNoneRated: Boolean
)
