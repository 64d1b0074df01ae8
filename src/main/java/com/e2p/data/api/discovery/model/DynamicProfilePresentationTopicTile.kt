/*
 * Serializable tile record with a required id and type, plus optional text fields.
 */
package com.e2p.data.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class DynamicProfilePresentationTopicTile(
    val tileId: String,
    val attributeType: Int,
    val attributeTitle: String?,
    val accessibility: DynamicProfilePresentationTopicAccessibilityText,
    val answer: String?,
    val contextTrackingId: String?
)
