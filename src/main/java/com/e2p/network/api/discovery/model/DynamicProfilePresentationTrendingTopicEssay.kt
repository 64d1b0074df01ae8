/*
 * A serializable value holding one essay attribute: a numeric type plus optional texts and
 * accessibility data.
 */
package com.e2p.network.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class DynamicProfilePresentationTrendingTopicEssay(
    val attributeType: Int,
    val attributeText: String?,
    val sampleAnswer: String?,
    val answer: String?,
    val contextTrackingId: String?,
    val accessibility: DynamicProfilePresentationAccessibilityTredingTopicAttribute?
)
