/*
 * Serializable lifestyle tile carrying a required id, an optional tracking id and its attributes.
 */
package com.e2p.network.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class DynamicProfilePresentationLifestyleTile(
    val tileId: String,
    val contextTrackingId: String?,
    val attributes: List<DynamicProfilePresentationAttribute>,
)
