/*
 * Holds one photo entry for kotlinx.serialization; url, caption and contextTrackingId may be null,
 * all other fields are required.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
data class DynamicProfilePresentationPhotoResponseItem(
    val id: String,
    val isPrimary: Boolean,
    val url: String?,
    val caption: String?,
    val widthPx: Int,
    val heightPx: Int,
    val aspectRatio: Int,
    val contextTrackingId: String?
)
