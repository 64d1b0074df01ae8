/*
 * Serializable record of one profile photo: its URL, pixel dimensions, integer aspect ratio,
 * primary flag, and nullable caption and tracking id.
 */
package com.e2p.data.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class DynamicProfilePresentationPhoto(
    val id: String,
    val isPrimary: Boolean,
    val url: String,
    val caption: String?,
    val widthPx: Int,
    val heightPx: Int,
    val aspectRatio: Int,
    val contextTrackingId: String?,
)
