/*
 * Serializable wrapper holding one nullable accessibility title for a topic tile.
 */
package com.e2p.data.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class DynamicProfilePresentationTopicAccessibilityText(
    val attributeTitle: String?
)
