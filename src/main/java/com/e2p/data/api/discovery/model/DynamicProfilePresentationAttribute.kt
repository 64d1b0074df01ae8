/*
 * Describes one serializable profile attribute: a numeric type, optional text, its answers and
 * accessibility data.
 */
package com.e2p.data.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class DynamicProfilePresentationAttribute(
    val attributeType: Int,
    val attributeText: String?,
    val answers: List<DynamicProfilePresentationAnswer>,
    val accessibility: DynamicProfilePresentationAccessibilityAttribute,
)
