/*
 * Serializable payload of an interstitial name, event date string and integer event type, each
 * nullable.
 */
package com.e2p.data.api.interstitial.model

import kotlinx.serialization.Serializable

@Serializable
data class InterstitialEventsPostRequest(
    val interstitialName: String?,
    val eventDate: String?,
    val eventType: Int?
)
