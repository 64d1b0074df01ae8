/*
 * Serializable value with an optional url and optional text, plus accessibility data that must be
 * present.
 */
package com.e2p.network.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class DynamicProfilePresentationCoreValue(
    val url: String?,
    val text: String?,
    val accessibility: DynamicProfilePresentationAccessibilityCoreValue
)
