/*
 * Serializable attribute text paired with a sample answer, both nullable strings mapped by
 * kotlinx.serialization.
 */
package com.e2p.data.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class DynamicProfilePresentationAccessibilityTredingTopicAttribute(
    val attributeText: String?,
    val sampleAnswer: String?,
)
