/*
 * Holds one trending-topic essay attribute for kotlinx.serialization: an integer type code plus
 * optional texts, tracking id and accessibility data.
 */
package com.e2p.data.api.discovery.model

import kotlinx.serialization.Serializable

/**
 * Only attributeType rejects a null value; every other property accepts null.
 */
@Serializable
data class DynamicProfilePresentationTrendingTopicEssay(
    val attributeType: Int,
    val attributeText: String?,
    val sampleAnswer: String?,
    val answer: String?,
    val contextTrackingId: String?,
    val accessibility: DynamicProfilePresentationAccessibilityTredingTopicAttribute?
)
