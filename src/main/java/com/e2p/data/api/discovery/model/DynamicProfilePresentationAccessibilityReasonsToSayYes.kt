/*
 * Serializable title and text pair, where either string may decode as JSON null.
 */
package com.e2p.data.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class DynamicProfilePresentationAccessibilityReasonsToSayYes(
    val title: String?,
    val text: String?,
)
