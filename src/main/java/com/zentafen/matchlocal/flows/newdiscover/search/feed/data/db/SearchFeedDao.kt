/*
 * Room queries over the feed-item and count tables. Rows flagged removed_from_search stay stored
 * but are left out of the live count and the paged source, so updateRemovedFromSearch hides a
 * profile without deleting it. The paged source sorts last_active_date in descending order, and
 * because that column holds strings, this is text order.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface SearchFeedDao {

    /**
     * Counts every row, including removed ones, unlike totalCountLive.
     */
    @get:Query("SELECT COUNT(*) FROM ${SearchFeedItem.COLUMN_HANDLE}")
    val count: Int

    @get:Query("SELECT COUNT(*) FROM ${SearchFeedItem.COLUMN_HANDLE} WHERE ${SearchFeedItem.COLUMN_REMOVED_FROM_SEARCH} != 1")
    val totalCountLive: LiveData<Int>

    @get:Query("SELECT * FROM ${SearchFeedItem.COLUMN_HANDLE} WHERE ${SearchFeedItem.COLUMN_REMOVED_FROM_SEARCH} != 1 ORDER BY last_active_date DESC")
    val feedDataSourceFactory: DataSource.Factory<Int, SearchFeedItem>

    @Query("SELECT * FROM ${SearchFeedItem.COLUMN_HANDLE} WHERE ESP_ID = :userId")
    fun getItemByUserId(userId: String): SearchFeedItem?

    @Query("SELECT totalCount FROM ${SearchFeedPageRequest.COLUMN_FEED_ID} WHERE feedId = :feedId")
    fun getCountByFeedId(feedId: Int): Int

    @Query("UPDATE ${SearchFeedItem.COLUMN_HANDLE} SET ${SearchFeedItem.COLUMN_LIKED} = :liked WHERE ESP_ID = :userId")
    fun updateLiked(userId: String, liked: Boolean)

    @Query("UPDATE ${SearchFeedItem.COLUMN_HANDLE} SET ${SearchFeedItem.COLUMN_REMOVED_FROM_SEARCH} = :removedFromSearch WHERE ESP_ID = :userId")
    fun updateRemovedFromSearch(userId: String, removedFromSearch: Boolean)

    @Query("DELETE FROM ${SearchFeedItem.COLUMN_HANDLE}")
    fun clearItems()

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertItems(items: List<SearchFeedItem>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPageRequest(count: SearchFeedPageRequest)

    /**
     * Clearing first matters because insertItems uses the IGNORE conflict strategy, so an id
     * already in the table would keep its old row. Earlier liked and removed flags are
     * lost along with the old rows.
     */
    @Transaction
    fun replaceItems(items: List<SearchFeedItem>) {
        clearItems()
        insertItems(items)
    }

    companion object
}
