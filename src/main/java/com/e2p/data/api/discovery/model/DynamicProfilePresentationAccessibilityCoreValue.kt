/*
 * Serializable value pairing a nullable url string with a nullable text string.
 */
package com.e2p.data.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class DynamicProfilePresentationAccessibilityCoreValue(
    val url: String?,
    val text: String?,
)
