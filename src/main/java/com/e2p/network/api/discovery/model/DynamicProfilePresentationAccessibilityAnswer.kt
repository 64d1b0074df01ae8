/*
 * Serializable holder for one answer text, which may be null.
 */
package com.e2p.network.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class DynamicProfilePresentationAccessibilityAnswer(
    val answerText: String?
)
