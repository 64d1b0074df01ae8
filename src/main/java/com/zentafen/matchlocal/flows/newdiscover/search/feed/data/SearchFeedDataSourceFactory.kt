/*
 * Loads search results page by page from SearchApi into SearchFeedDao, acting as a PagedList
 * boundary callback. An empty store triggers the first page, reaching the last stored item
 * triggers the next one, and refresh reloads from page 0. Every request is built from the current
 * SearchSettings by buildSearchConfig and handed to a SearchFeedRequestCallback, which writes the
 * rows and reports back the page index and total count. pageIndex and totalItems are the state
 * shared by all three entry points: each successful load sets them to the next page to request and
 * the server's total.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.feed.data

import androidx.paging.PagedList
import com.zentafen.android.networklib.api.SearchApi
import com.zentafen.android.networklib.display.RemoteConfig
import com.zentafen.matchlocal.analytics.SingleThreadExecutor
import com.zentafen.matchlocal.flows.newdiscover.search.SearchCallback
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.SearchFeedDao
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.SearchFeedItem
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.SearchFeedPageRequest
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.HeightUnit
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettings
import java.util.concurrent.Executors

class SearchFeedDataSourceFactory(private val api: SearchApi, private val searchFeedDao: SearchFeedDao, private val searchSettingsStore: SearchSettings) : PagedList.BoundaryCallback<SearchFeedItem>() {

  /**
   * Each task reports completion through its callback only after the network reply is handled,
   * since enqueue returns before the request finishes.
   */
  private val pagingExecutor = SingleThreadExecutor(Executors.newSingleThreadExecutor())
  /**
   * The next page to request, starting at 0. After each load it becomes the returned page index
   * plus one.
   */
  var pageIndex = 0
  /**
   * The server's total result count from the last load. onItemAtEndLoaded compares it with
   * pageIndex times the page size of 50.
   */
  var totalItems = 0

  override fun onZeroItemsLoaded() {
    pagingExecutor.execute(SingleThreadExecutor.Type.INITIAL, object : SingleThreadExecutor.Task {
      override fun execute(callback: SingleThreadExecutor.Task.Callback) {
        // Reset so the request asks for page 0, which makes SearchFeedRequestCallback replace the
        // stored items instead of appending.
        pageIndex = 0
        val searchConfig: SearchConfig = buildSearchConfig()
        searchConfig.searchParams["PageIndex"] = pageIndex.toString()

        api.searchFeed(searchConfig.searchParams, searchConfig.answerIds).enqueue(
                SearchFeedRequestCallback(searchFeedDao, object : SearchFeedRequestCallback.PageLoadListener {
                  override fun onPageLoaded(countReturned: Int, totalCount: Int) {
                    // countReturned carries the response's page index, so loading page 0 leaves
                    // pageIndex at 1.
                    pageIndex = countReturned + 1
                    totalItems = totalCount
                    searchFeedDao.insertPageRequest(SearchFeedPageRequest(1, totalItems))
                    callback.onComplete()
                  }

                  override fun onError(throwable: Throwable) {
                    callback.onError(throwable)
                  }

                })
        )
      }
    })
  }

  override fun onItemAtEndLoaded(itemAtEnd: SearchFeedItem) {
    // Stops once the requested pages cover the total. With totalItems 120, pageIndex 1 gives 50
    // and pageIndex 2 gives 100, both below 120, while pageIndex 3 gives 150 and ends paging.
    if (pageIndex * 50 >= totalItems) {
      return
    }
    pagingExecutor.execute(SingleThreadExecutor.Type.AFTER, object : SingleThreadExecutor.Task {
      override fun execute(callback: SingleThreadExecutor.Task.Callback) {
        val searchConfig: SearchConfig = buildSearchConfig()
        searchConfig.searchParams["PageIndex"] = pageIndex.toString()

        api.searchFeed(searchConfig.searchParams, searchConfig.answerIds).enqueue(
                SearchFeedRequestCallback(searchFeedDao, object : SearchFeedRequestCallback.PageLoadListener {
                  override fun onPageLoaded(countReturned: Int, totalCount: Int) {
                    pageIndex = countReturned + 1
                    totalItems = totalCount
                    searchFeedDao.insertPageRequest(SearchFeedPageRequest(1, totalItems))
                    callback.onComplete()
                  }

                  override fun onError(throwable: Throwable) {
                    callback.onError(throwable)
                  }

                }))
      }
    })
  }

  /**
   * Sends the same request as onZeroItemsLoaded, but calls refreshCallback.onRefresh after the
   * page is stored. On error only the executor callback is told.
   */
  fun refresh(refreshCallback: SearchCallback) {
    pagingExecutor.execute(SingleThreadExecutor.Type.INITIAL, object : SingleThreadExecutor.Task {
      override fun execute(callback: SingleThreadExecutor.Task.Callback) {
        pageIndex = 0
        val searchConfig: SearchConfig = buildSearchConfig()
        searchConfig.searchParams["PageIndex"] = pageIndex.toString()

        api.searchFeed(searchConfig.searchParams, searchConfig.answerIds).enqueue(
                SearchFeedRequestCallback(searchFeedDao, object : SearchFeedRequestCallback.PageLoadListener {
                  override fun onPageLoaded(countReturned: Int, totalCount: Int) {
                    pageIndex = countReturned + 1
                    totalItems = totalCount
                    searchFeedDao.insertPageRequest(SearchFeedPageRequest(1, totalItems))
                    refreshCallback.onRefresh()
                    callback.onComplete()
                  }

                  override fun onError(throwable: Throwable) {
                    callback.onError(throwable)
                  }

                }))
      }
    })
  }

  /**
   * Builds a new mutable map on each call, so callers can add PageIndex without touching earlier
   * requests.
   */
  private fun buildSearchConfig(): SearchConfig {
    val searchParams = mutableMapOf<String, String>()

    // A non-empty city code takes precedence, and the postal code is then not sent, so only one
    // location key is ever present.
    if (searchSettingsStore.cityCode.isNotEmpty()) {
      searchParams["CityCode"] = searchSettingsStore.cityCode
    } else {
      searchParams["PostalCode"] = searchSettingsStore.zipCode
    }

    // Fixed param
    searchParams["PageSize"] = 50.toString()
    searchParams["IncludeIsPrimaryPhotoLiked"] = "true"

    // Mutable param
    searchParams["Gender"] = searchSettingsStore.gender.toString()
    searchParams["GenderSeek"] = searchSettingsStore.seekGender.toString()
    searchParams["PhotoOnly"] = searchSettingsStore.isPhotosOnly.toString()
    searchParams["OnlineOnly"] = searchSettingsStore.isOnlineOnly.toString()
    searchParams["LAge"] = searchSettingsStore.lowerAge.toString()
    searchParams["UAge"] = searchSettingsStore.upperAge.toString()
    searchParams["HeightUnit"] = HeightUnit.Inch.value.toString() // Always inches
    searchParams["LHeight"] = searchSettingsStore.lowerHeight.toString()
    searchParams["UHeight"] = searchSettingsStore.upperHeight.toString()
    searchParams["SiteCode"] = RemoteConfig.siteCode.toString()
    searchParams["Distance"] = searchSettingsStore.distance.toString()
    searchParams["OrderBy"] = searchSettingsStore.sortOrder.toString()

    // toList copies the answers, so later changes to the settings do not alter this request.
    return SearchConfig(searchParams, searchSettingsStore.answers.toList())
  }

  /**
   * searchParams is mutable because each caller adds PageIndex after building it.
   */
  internal data class SearchConfig(val searchParams: MutableMap<String, String>, val answerIds: List<String>)

}
