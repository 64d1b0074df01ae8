/*
 * Serializable pair of attribute text and a sample answer, both nullable, read from identically
 * named JSON keys.
 */
package com.e2p.network.api.discovery.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class DynamicProfilePresentationAccessibilityTredingTopicAttribute(
    @SerialName("attributeText") public val attributeText: String?,
    @SerialName("sampleAnswer") public val sampleAnswer: String?
)
