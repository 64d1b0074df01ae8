/*
 * Serializable wrapper around one display name, which may be null.
 */
package com.e2p.network.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class DynamicProfilePresentationSchool(
    val displayName: String?,
)
