/*
 * Serializable model holding a non-null tile id and accessibility data, plus nullable title and
 * text.
 */
package com.e2p.data.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class DynamicProfilePresentationReasonsToSayYesTile(
    val tileId: String,
    val title: String?,
    val text: String?,
    val accessibility: DynamicProfilePresentationAccessibilityReasonsToSayYes,
)
