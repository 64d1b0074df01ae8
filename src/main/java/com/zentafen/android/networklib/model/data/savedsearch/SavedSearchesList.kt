/*
 * Wraps saved-search entries with overall counts; the nested Item holds one search's id, name,
 * numeric type and searchOn flag.
 */
package com.zentafen.android.networklib.model.data.savedsearch

data class SavedSearchesList(val maxResults: Int,
                                      val totalItems: Int,
                                      val items: List<Item>)  {
    data class Item(val savedSearchId: Int,
                    val savedSearchName: String,
                    val savedSearchType: Int,
                    val searchOn: Boolean)
}
