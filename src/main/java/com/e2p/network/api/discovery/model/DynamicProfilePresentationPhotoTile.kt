/*
 * Pairs a tile id with a photo id; both are non-null strings.
 */
package com.e2p.network.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class DynamicProfilePresentationPhotoTile(val tileId: String, val photoId: String)
