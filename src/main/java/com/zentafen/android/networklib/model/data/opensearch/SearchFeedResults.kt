/*
 * Carries one page of profile items with paging and total counts.
 */
package com.zentafen.android.networklib.model.data.opensearch

data class SearchFeedResults(val callId: String, val items: List<SearchProfileItem>, val maxResults: Int, val pageIndex: Int, val pageSize: Int, val totalItems: Int)
