package com.e2p.data.api.discovery.model

import kotlinx.serialization.Serializable

/**
 * Model for an accessibility answer from the discovery API.
 *
 * @property answerText The answer text.
 */
@Serializable
data class DynamicProfilePresentationAccessibilityAnswer(
    val answerText: String?
)
