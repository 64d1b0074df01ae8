package com.e2p.network.api.discovery.model

import kotlinx.serialization.Serializable

/**
 * Hometown display information.
 *
 * @property displayName Display string, if any.
 */
@Serializable
data class DynamicProfilePresentationHometown(
    val displayName: String?,
)
