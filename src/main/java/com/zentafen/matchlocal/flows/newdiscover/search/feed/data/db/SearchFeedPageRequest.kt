/*
 * Room row that holds one total count per feed id, in a table named by the COLUMN_FEED_ID string;
 * the DAO's upsertCount replaces any row with the same feedId.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = SearchFeedPageRequest.COLUMN_FEED_ID)
class SearchFeedPageRequest(
    @PrimaryKey
    val feedId: Int,
    val totalCount: Int
){
    companion object {
        const val COLUMN_FEED_ID = "search_feed_id"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchFeedPageRequest) return false

        if (feedId != other.feedId) return false
        if (totalCount != other.totalCount) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines both fields so that equal objects hash alike; for example, feedId 1 with
        // totalCount 5 gives 31 * 1 + 5 = 36.
        var result = feedId
        result = 31 * result + totalCount
        return result
    }

    override fun toString(): String {
        return "SearchFeedCount(feedID=$feedId, totalCount=$totalCount)"
    }

}
