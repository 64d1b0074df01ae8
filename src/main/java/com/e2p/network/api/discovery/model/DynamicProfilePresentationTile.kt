/*
 * Serializable tile pairing a nullable id with a required integer type.
 */
package com.e2p.network.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class DynamicProfilePresentationTile(
    val tileId: String?,
    val tileType: Int,
)
