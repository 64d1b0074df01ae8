/*
 * Serializable holder for a single nullable attribute text string, mapped by
 * kotlinx.serialization.
 */
package com.e2p.data.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class DynamicProfilePresentationAccessibilityAttribute(
    val attributeText: String?,
)
