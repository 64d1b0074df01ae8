/*
 * Serializable tile grouping an ordered list of core values under a non-null tile identifier.
 */
package com.e2p.data.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class DynamicProfilePresentationCoreValuesTile(
    val tileId: String,
    val coreValues: List<DynamicProfilePresentationCoreValue>
)
