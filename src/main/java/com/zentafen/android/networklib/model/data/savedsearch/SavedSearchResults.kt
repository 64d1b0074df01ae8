/*
 * Holds one page of saved-search results: the page index and size, overall counts, and that page's
 * SavedSearchItem entries.
 */
package com.zentafen.android.networklib.model.data.savedsearch

data class SavedSearchResults(val callId: String,
                                       val pageIndex: Int,
                                       val pageSize: Int,
                                       val maxResults: Int,
                                       val totalItems: Int,
                                       val items: List<SavedSearchItem>)
