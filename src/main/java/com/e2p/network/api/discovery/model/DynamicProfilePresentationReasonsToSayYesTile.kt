/*
 * Holds one serializable tile: a required id, nullable title and text, and required accessibility
 * data.
 */
package com.e2p.network.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class DynamicProfilePresentationReasonsToSayYesTile(
    val tileId: String,
    val title: String?,
    val text: String?,
    val accessibility: DynamicProfilePresentationAccessibilityReasonsToSayYes,
)
