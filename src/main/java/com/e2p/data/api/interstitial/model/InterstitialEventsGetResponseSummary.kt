/*
 * Decodes one interstitial's view stats; name and dates are unparsed nullable strings, and counts
 * and completion cannot be null.
 */
package com.e2p.data.api.interstitial.model

import kotlinx.serialization.Serializable

@Serializable
data class InterstitialEventsGetResponseSummary(
    val interstitialName: String?,
    val viewCount: Int,
    val firstViewDt: String?,
    val lastViewDt: String?,
    val dismissCount: Int,
    val wasCompleted: Boolean
)
