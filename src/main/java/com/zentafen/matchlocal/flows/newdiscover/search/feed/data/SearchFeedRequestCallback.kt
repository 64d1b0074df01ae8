/*
 * Turns a search API reply into SearchFeedItem rows in the local store and tells a
 * PageLoadListener the outcome. A successful body is mapped inside BackgroundRunner.run: page 0
 * replaces the stored items and later pages are appended. Only after that write does the listener
 * get the page index and total count. Every failure path, including a missing body, reports a new
 * generic exception instead of the original cause.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.feed.data

import com.zentafen.android.networklib.model.data.opensearch.SearchFeedResults
import com.zentafen.android.networklib.model.profile.ConnectionHistoryType
import com.zentafen.matchlocal.analytics.BackgroundRunner
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.SearchFeedDao
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.SearchFeedItem
import com.zentafen.matchlocal.data.session.UserSession
import com.zentafen.matchlocal.network.NetworkCallback
import com.zentafen.matchlocal.store.MatchStore
import retrofit2.Response

class SearchFeedRequestCallback(
    private val searchFeedDao: SearchFeedDao,
    private val callback: PageLoadListener
) : NetworkCallback<SearchFeedResults>() {

    override fun onSuccess(response: Response<SearchFeedResults>) {
        BackgroundRunner.run {
            // Read once per reply. A subscriber can message every profile in it; anyone else only
            // profiles where messageReceived is set.
            val isPremium = UserSession.isSubscriber()
            val results = response.body()
            if (results != null) {
                // Each reply overwrites the stored search call id with its own.
                MatchStore.setSearchCallId(results.callId )
                val items = results.items.map {
                    // The eighth argument is true only when the connection history status is
                    // LikeReceived.
                    SearchFeedItem(
                            it.userId,
                            it.handle,
                            it.age,
                            it.location,
                            it.primaryPhotoUri,
                            it.isOnline,
                            it.userLikeSent,
                            it.connectionsHistoryStatus.connectionHistoryStatus == ConnectionHistoryType.LikeReceived,
                            it.lastActiveDate,
                            isTopSpot = it.isTopSpot,
                            canSendMessage = isPremium || it.messageReceived,
                            superLikeReceived = it.superLikeReceived
                    )
                }
                // Page 0 means a new search, so its rows replace whatever is stored. Any other
                // page is appended.
                if (results.pageIndex == 0) searchFeedDao.replaceItems(items) else searchFeedDao.insertItems(items)
                // Called after the write, so the listener's next step sees the stored rows. The
                // first value is the page index the server returned.
                callback.onPageLoaded(results.pageIndex, results.totalItems)
            } else {
                // A success response with no body is treated as an error.
                callback.onError(Exception("Failed!"))
            }
        }
    }

    override fun onFailure(response: Response<SearchFeedResults>) {
        callback.onError(Exception("Failed!"))
    }

    override fun onErrorResponse(response: Response<SearchFeedResults>) {
        callback.onError(Exception("Failed!"))
    }

    /**
     * Network, HTTP error and thrown failures all reach the listener as the same generic
     * exception.
     */
    override fun onError(throwable: Throwable) {
        callback.onError(Exception("Failed!"))
    }

    interface PageLoadListener {
        fun onPageLoaded(pageNumber: Int, totalCount: Int)

        fun onError(throwable: Throwable)
    }
}
