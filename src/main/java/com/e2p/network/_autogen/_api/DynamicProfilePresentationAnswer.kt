/*
 * Serializable value for one presentation answer: a required integer id, with text and
 * accessibility data that may be null.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable
import com.e2p.data.api.discovery.model.DynamicProfilePresentationAccessibilityAnswer

@Serializable
data class DynamicProfilePresentationAnswer(
    val answerId: Int,
    val answerText: String?,
    val accessibility: DynamicProfilePresentationAccessibilityAnswer?
)
