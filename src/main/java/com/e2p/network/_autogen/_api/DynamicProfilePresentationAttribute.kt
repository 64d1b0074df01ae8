/*
 * Serializable value pairing an integer attribute type with optional text, optional accessibility
 * data and a nullable list of answers.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable
import com.e2p.data.api.discovery.model.DynamicProfilePresentationAccessibilityAttribute

@Serializable
data class DynamicProfilePresentationAttribute(
    val attributeType: Int,
    val attributeText: String?,
    val answers: List<DynamicProfilePresentationAnswer>?,
    val accessibility: DynamicProfilePresentationAccessibilityAttribute?
)
