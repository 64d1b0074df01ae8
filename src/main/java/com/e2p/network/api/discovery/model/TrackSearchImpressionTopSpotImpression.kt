/*
 * Serializable record pairing a nullable user id with a top-spot flag.
 */
package com.e2p.network.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class TrackSearchImpressionTopSpotImpression(
    val userId: String?,
    val isTopSpot: Boolean
)
