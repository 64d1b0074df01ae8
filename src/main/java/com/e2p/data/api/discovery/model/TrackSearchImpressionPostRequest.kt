/*
 * Request body for reporting search impressions, serialized with kotlinx.serialization; the
 * impressions list has no default and must always be supplied, though it may be empty.
 */
package com.e2p.data.api.discovery.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TrackSearchImpressionPostRequest(

    @SerialName(value = "callId") 
    val callId: kotlin.String?,

    @SerialName(value = "searchTypeId") 
    val searchTypeId: kotlin.Int,

    @SerialName(value = "impressions") 
    val impressions: kotlin.collections.List<TrackSearchImpressionTopSpotImpression>

) {

    companion object {
    }

}
