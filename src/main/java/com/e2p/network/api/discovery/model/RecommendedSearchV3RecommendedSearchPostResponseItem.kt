/*
 * Holds one item of a recommended-search response, decoded with kotlinx.serialization; each
 * property name is its JSON key, and only the string fields accept null.
 */
package com.e2p.network.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class RecommendedSearchV3RecommendedSearchPostResponseItem(

    val callId: kotlin.String?,
    val userId: kotlin.String?,
    val trackingId: kotlin.String?,
    val rank: kotlin.Int,
    val reverseRank: kotlin.Int,
    val isTopSpot: kotlin.Boolean,
    val distance: kotlin.Int,
    val searchType: kotlin.Int,
    val searchTypeTitle: kotlin.String?,
    val expirationDate: kotlin.String?

)
