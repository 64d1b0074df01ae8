/*
 * Builds a search-impression tracking request from a call id, a search type id and top-spot
 * impressions; the explicit @SerialName keys stay fixed if properties are renamed.
 */
package com.e2p.network.api.discovery.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TrackSearchImpressionPostRequest(

    @SerialName(value = "callId")
    val callId: kotlin.String?,
    @SerialName(value = "searchTypeId")
    val searchTypeId: kotlin.Int,
    @SerialName(value = "impressions")
    val impressions: kotlin.collections.List<com.e2p.network.api.discovery.model.TrackSearchImpressionTopSpotImpression>
)
