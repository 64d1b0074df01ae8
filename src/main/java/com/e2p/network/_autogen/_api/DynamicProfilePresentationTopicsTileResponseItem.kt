/*
 * Serializable tile record with a required tile id and integer attribute type, plus a nullable
 * title, answer, tracking id and nested accessibility object.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
public data class DynamicProfilePresentationTopicsTileResponseItem(
    val tileId: String,
    val attributeType: Int,
    val attributeTitle: String?,
    val accessibility: DynamicProfilePresentationTopicAccessibilityTextResponseItem?,
    val answer: String?,
    val contextTrackingId: String?,
)
