/*
 * Serializable value pairing an optional url and text, either of which may be null, with a
 * required accessibility object.
 */
package com.e2p.data.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class DynamicProfilePresentationCoreValue(
    val url: String?,
    val text: String?,
    val accessibility: DynamicProfilePresentationAccessibilityCoreValue
)
