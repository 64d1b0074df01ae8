package com.e2p.network.api.discovery.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Contains a collection of information for one topic to show on a Dynamic Profile Presentation.
 *
 * @param tileId String Identifier for the specific tile
 * @param attributeType The attribute type
 * @param attributeTitle String A description of the attribute
 * @param accessibility Accessibility text for the tile
 * @param answer The answer for this topic, if any
 * @param contextTrackingId Optional ID used for tracking
 */
@Serializable
data class DynamicProfilePresentationTopicTile(
    @SerialName("tileId")
    val tileId: String,
    @SerialName("attributeType")
    val attributeType: Int,
    @SerialName("attributeTitle")
    val attributeTitle: String?,
    @SerialName("accessibility")
    val accessibility: DynamicProfilePresentationTopicAccessibilityText,
    @SerialName("answer")
    val answer: String?,
    @SerialName("contextTrackingId")
    val contextTrackingId: String?,
)
