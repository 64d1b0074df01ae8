/*
 * Serializable pair of url and text, either of which may be null.
 */
package com.e2p.network.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class DynamicProfilePresentationAccessibilityCoreValue(
    val url: String?,
    val text: String?
)
