/*
 * Serializable holder for one attribute text, which may be null.
 */
package com.e2p.network.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class DynamicProfilePresentationAccessibilityAttribute(
    val attributeText: String?
)
