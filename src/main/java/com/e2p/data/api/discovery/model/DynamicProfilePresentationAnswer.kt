/*
 * Serializable answer with a numeric id, optional text and required accessibility data.
 */
package com.e2p.data.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class DynamicProfilePresentationAnswer(
    val answerId: Int,
    val answerText: String?,
    val accessibility: DynamicProfilePresentationAccessibilityAnswer
)
