/*
 * Serializable model pairing a nullable tile id with a non-null integer type.
 */
package com.e2p.data.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class DynamicProfilePresentationTile(
    val tileId: String?,
    val tileType: Int,
)
