/*
 * Models one item of a recommended-search post response for kotlinx.serialization, with each
 * property bound to the JSON key named in its SerialName. The non-null numeric and boolean fields
 * have no defaults, so decoding fails if any of them is missing or null.
 */
package com.e2p.data.api.discovery.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The expiration date stays a raw string, and nothing here parses it.
 */
@Serializable
data class RecommendedSearchV3RecommendedSearchPostResponseItem(

    @SerialName(value = "callId") 
    val callId: kotlin.String?,

    @SerialName(value = "userId") 
    val userId: kotlin.String?,

    @SerialName(value = "trackingId") 
    val trackingId: kotlin.String?,

    @SerialName(value = "rank") 
    val rank: kotlin.Int,

    @SerialName(value = "reverseRank") 
    val reverseRank: kotlin.Int,

    @SerialName(value = "isTopSpot") 
    val isTopSpot: kotlin.Boolean,

    @SerialName(value = "distance") 
    val distance: kotlin.Int,

    @SerialName(value = "searchType") 
    val searchType: kotlin.Int,

    @SerialName(value = "searchTypeTitle") 
    val searchTypeTitle: kotlin.String?,

    @SerialName(value = "expirationDate") 
    val expirationDate: kotlin.String?

) {

    companion object {
    }

}
