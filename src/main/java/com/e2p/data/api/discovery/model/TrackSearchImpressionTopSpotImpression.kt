/*
 * Kotlinx-serializable record pairing a nullable user ID with a flag marking a top-spot
 * impression.
 */
package com.e2p.data.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class TrackSearchImpressionTopSpotImpression(
    val userId: String?,
    val isTopSpot: Boolean,
)
