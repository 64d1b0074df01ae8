/*
 * Room operations on the likes-you table: all rows ordered by lastInteractionDt descending, bulk
 * insert where a repeated userId replaces its row, and clearing the whole table.
 */
package com.zentafen.matchlocal.flows.mutuallikes.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** The members who liked the member (MutualLikesYouDaoImpl). */
@Dao
interface MutualLikesDao {

    @Query("SELECT * FROM mutual_likes_you_table ORDER BY lastInteractionDt DESC")
    fun likes(): List<MutualLikesYouDatabaseItem>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(likes: List<MutualLikesYouDatabaseItem>)

    @Query("DELETE FROM mutual_likes_you_table")
    fun deleteAll()
}
