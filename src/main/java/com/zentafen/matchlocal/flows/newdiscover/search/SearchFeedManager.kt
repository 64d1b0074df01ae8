/*
 * Keeps the search feed's local database in step when one user's search visibility changes. Each
 * public method hands its database work to BackgroundRunner, so it does not run inline in the
 * caller. Enabling sets the user's removed-from-search flag to true and lowers the stored count
 * for feed 1. Disabling sets the flag to false and raises that count. Refreshing only sets the
 * flag, with no count change. The count stays between 0 and 2000, and it moves only when the user
 * already has a row in the feed table.
 */
package com.zentafen.matchlocal.flows.newdiscover.search

import android.app.Application
import com.zentafen.matchlocal.analytics.BackgroundRunner
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.SearchFeedDao
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.SearchFeedDatabase
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.SearchFeedPageRequest

class SearchFeedManager {
    companion object {
        fun enableFeedUser(userID: String, application: Application) {
            BackgroundRunner.run {
                val dao = SearchFeedDatabase.getDatabase(application).searchFeedDao()
                dao.updateRemovedFromSearch(userID, true)

                decrementFeedCount(userID, dao)
            }
        }

        fun disableFeedUser(userID: String, application: Application) {
            BackgroundRunner.run {
                val dao = SearchFeedDatabase.getDatabase(application).searchFeedDao()

                dao.updateRemovedFromSearch(userID, false)

                incrementFeedCount(userID, dao)
            }
        }

        private fun incrementFeedCount(userID: String, dao: SearchFeedDao) {
            // The count is read first and then a new page request is written, so the update is a
            // read followed by a separate write.
            var counter = dao.getCountByFeedId(1);
            val feedUser = dao.getItemByUserId(userID)
            // For example, a stored 1999 becomes 2000, and a stored 2000 stays 2000. A user with
            // no feed row leaves the count unchanged.
            if(counter < 2000 && feedUser != null) {
                counter++
                dao.insertPageRequest(SearchFeedPageRequest(1, counter))
            }
        }

        private fun decrementFeedCount(userID: String, dao: SearchFeedDao) {
            var counter = dao.getCountByFeedId(1);
            val feedUser = dao.getItemByUserId(userID)
            // A count of 0 stays at 0, so it cannot go negative. As with incrementing, an unknown
            // user changes nothing.
            if(counter > 0 && feedUser != null) {
                counter--
                dao.insertPageRequest(SearchFeedPageRequest(1, counter))
            }
        }

        fun refreshFeedUser(userID: String, application: Application) {
            BackgroundRunner.run {
                val dao = SearchFeedDatabase.getDatabase(application).searchFeedDao()
                dao.updateRemovedFromSearch(userID, true)
            }
        }
    }
}
