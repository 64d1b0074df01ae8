/*
 * Decodes one JSON attribute entry that pairs attribute text with a sample answer.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields accept JSON null; each key matches its property name.
 */
@Serializable
public data class DynamicProfilePresentationAccessibilityTrendingTopicAttributeResponseItem(
    @SerialName("attributeText") val attributeText: String?,
    @SerialName("sampleAnswer") val sampleAnswer: String?,
)
