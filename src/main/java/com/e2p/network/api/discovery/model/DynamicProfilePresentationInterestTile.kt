/*
 * Serializable interest tile carrying a required id, an optional tracking id and its attributes.
 */
package com.e2p.network.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class DynamicProfilePresentationInterestTile(
    val tileId: String,
    val contextTrackingId: String?,
    val attributes: List<DynamicProfilePresentationAttribute>,
)
