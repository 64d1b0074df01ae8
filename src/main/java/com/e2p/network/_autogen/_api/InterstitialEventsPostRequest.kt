/*
 * Serializable request body describing one interstitial event by date and type code.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

/**
 * Only interstitialName may be null; eventDate is a plain string.
 */
@Serializable
data class InterstitialEventsPostRequest(
    val interstitialName: String?,
    val eventDate: String,
    val eventType: Int,
)
