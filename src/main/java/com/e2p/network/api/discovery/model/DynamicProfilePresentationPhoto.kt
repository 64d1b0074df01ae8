/*
 * Holds one profile photo's id, URL, primary flag, pixel dimensions and optional caption.
 */
package com.e2p.network.api.discovery.model

import kotlinx.serialization.Serializable

/**
 * Only caption and contextTrackingId accept null; aspectRatio is an Int, not a fractional ratio.
 */
@Serializable
data class DynamicProfilePresentationPhoto(val id: String, val isPrimary: Boolean, val url: String, val caption: String?, val widthPx: Int, val heightPx: Int, val aspectRatio: Int, val contextTrackingId: String?)
