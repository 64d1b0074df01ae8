/*
 * kotlinx.serialization model of one page of items plus its paging counters, where maxResults
 * alone accepts null.
 */
package com.e2p.data.api.whoviewedme

import kotlinx.serialization.Serializable

@Serializable
data class WhoViewedMeResponse(
	val pageIndex: Int,
	val pageSize: Int,
	val pageOffset: Int,
	val maxResults: Int?,
	val totalItems: Int,
	val items: List<WhoViewedMeResponseItem>
)
