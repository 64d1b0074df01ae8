/*
 * Holds the repository's paged feed and live result count for the UI, and forwards refresh calls
 * to the repository. Both LiveData values are built once, when the view model is created, so
 * observers that come back after a configuration change get the same paged list. The nested
 * factory builds the repository from a DAO, the api and a SearchSettings made from the
 * application.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.feed.data

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import com.zentafen.android.networklib.api.SearchApi
import com.zentafen.matchlocal.flows.newdiscover.search.SearchCallback
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.SearchFeedDao
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.SearchFeedItem
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettings

class SearchFeedViewModel(searchFeedRepository: SearchFeedRepository) : ViewModel() {
    private val repository = searchFeedRepository

    val pagedItems: LiveData<PagedList<SearchFeedItem>> = repository.getPagedItems()

    val resultCount: LiveData<Int> = repository.getResultCount()

    fun refresh(refreshCallback: SearchCallback) {
        repository.refresh(refreshCallback)
    }

    class SearchFeedViewModelFactory(
        private val searchFeedDao: SearchFeedDao,
        private val api: SearchApi,
        private val application: Application
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Each call builds fresh settings and a fresh repository, and modelClass is used only for
         * the cast.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val searchSettingsStore = SearchSettings(application)
            val dataSource = SearchFeedRepository(searchFeedDao, api, searchSettingsStore)
            @Suppress("UNCHECKED_CAST")
            return SearchFeedViewModel(dataSource) as T
        }
    }
}
