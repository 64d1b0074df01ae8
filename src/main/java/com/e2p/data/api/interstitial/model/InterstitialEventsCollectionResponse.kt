/*
 * Decodes one page of interstitial summaries with paging counters; only maxResults may be null.
 */
package com.e2p.data.api.interstitial.model

import kotlinx.serialization.Serializable

@Serializable
data class InterstitialEventsCollectionResponse(
    val maxResults: Int?,
    val pageIndex: Int,
    val pageSize: Int,
    val totalItems: Int,
    val summary: List<InterstitialEventsGetResponseSummary>,
)
