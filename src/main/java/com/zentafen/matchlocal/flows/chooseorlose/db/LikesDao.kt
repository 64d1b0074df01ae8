/*
 * Room access to the likes_received table. Provides a paged source of likes not passed on,
 * whole-table reads and counts, REPLACE inserts keyed by userId, and replaceAll, which swaps in a
 * complete list.
 */
package com.zentafen.matchlocal.flows.chooseorlose.db

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface LikesDao {


    /**
     * The likes not passed on, highest age first. Rows with equal ages have no stated order.
     */
    @Query("SELECT * FROM likes_received WHERE removed = 0 order by age desc")
    fun getLikesPaged(): DataSource.Factory<Int, LikesReceivedItem>

    @Query("SELECT * FROM likes_received ORDER BY age DESC")
    fun getAll(): List<LikesReceivedItem>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(likesReceivedItem: LikesReceivedItem)

    /**
     * Counts every row, including removed and mutual ones.
     */
    @Query("SELECT count(*) FROM likes_received")
    fun getCount(): Int

    /**
     * Choosing, super-liking and losing each move a row out of this count, by setting isMutual or
     * removed.
     */
    @Query("SELECT count(*) FROM likes_received WHERE removed = 0 AND isMutual = 0")
    fun getUnseenCount(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(likes: List<LikesReceivedItem>)

    @Query("DELETE FROM likes_received")
    fun deleteAll()

    @Transaction
    fun replaceAll(likes: List<LikesReceivedItem>) {
        deleteAll()
        insertAll(likes)
    }
}
