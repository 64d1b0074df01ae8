/*
 * Serializable pair of title and text, either of which may be null.
 */
package com.e2p.network.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class DynamicProfilePresentationAccessibilityReasonsToSayYes(
    val title: String?,
    val text: String?
)
