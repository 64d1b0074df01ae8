/*
 * Gives the UI a live, paged view of locally stored feed items. It also attaches a boundary
 * callback built from the api, the DAO and the search settings. Rows come only from the DAO's data
 * source factory. The paging library notifies the callback when the list reaches the end of those
 * rows, and refresh goes through that same callback.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.feed.data

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.zentafen.android.networklib.api.SearchApi
import com.zentafen.matchlocal.flows.newdiscover.search.SearchCallback
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.SearchFeedDao
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.SearchFeedItem
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettings

class SearchFeedRepository(
    private val searchFeedDao: SearchFeedDao,
    api: SearchApi,
    searchSettingsStore: SearchSettings
) {

    companion object{
        /**
         * Placeholders are off, so the list's size is the number of rows loaded so far. With pages
         * of 20 and a prefetch distance of 2000, loading more starts long before the reader nears
         * the end.
         */
        private val pagedListConfig = PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(20)
                .setPrefetchDistance(2000)
                .build()
    }
    private val dataSourceFactory = searchFeedDao.feedDataSourceFactory
    private val boundaryCallback = SearchFeedDataSourceFactory(api, searchFeedDao, searchSettingsStore)

    fun getPagedItems(): LiveData<PagedList<SearchFeedItem>> {
        val pagedList = LivePagedListBuilder(dataSourceFactory, pagedListConfig)

        pagedList.setBoundaryCallback(boundaryCallback)

        return pagedList.build()
    }

    fun refresh(refreshCallback: SearchCallback) {
        boundaryCallback.refresh(refreshCallback)
    }

    fun getResultCount(): LiveData<Int> {
        return searchFeedDao.totalCountLive
    }
}
