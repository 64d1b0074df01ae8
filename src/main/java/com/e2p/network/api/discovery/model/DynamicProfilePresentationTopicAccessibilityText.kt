package com.e2p.network.api.discovery.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An accessibility label for a topic tile.
 *
 * @param attributeTitle String for use with screenreaders and similar; may be null
 */
@Serializable
data class DynamicProfilePresentationTopicAccessibilityText(
    @SerialName("attributeTitle")
    val attributeTitle: String?,
)
