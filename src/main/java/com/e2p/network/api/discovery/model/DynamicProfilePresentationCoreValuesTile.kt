package com.e2p.network.api.discovery.model

import kotlinx.serialization.Serializable

/**
 * Core values tile presentation.
 *
 * @property tileId Tile identifier.
 * @property coreValues Core value entries.
 */
@Serializable
data class DynamicProfilePresentationCoreValuesTile(
    val tileId: String,
    val coreValues: List<DynamicProfilePresentationCoreValue>,
)
