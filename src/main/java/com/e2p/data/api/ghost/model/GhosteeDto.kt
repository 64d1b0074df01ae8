/*
 * Serializable entry for one ghostee: id, first name, photo URIs and a snooze-allowed flag.
 */
package com.e2p.data.api.ghost.model

import kotlinx.serialization.Serializable

@Serializable
data class GhosteeDto(
    val userId: String,
    val firstName: String,
    val primaryPhotoUri: String,
    val primaryPhotoThumbnailUri: String,
    val canSnooze: Boolean
)
