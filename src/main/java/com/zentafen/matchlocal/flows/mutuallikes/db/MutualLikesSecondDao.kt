/*
 * The same three operations for the you-like table: rows ordered by lastInteractionDt descending,
 * insert replacing any row with an equal primary key, and deletion of every row.
 */
package com.zentafen.matchlocal.flows.mutuallikes.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** The members the member liked, the second page (MutualYouLikeDaoImpl). */
@Dao
interface MutualLikesSecondDao {

    @Query("SELECT * FROM mutual_you_like_table ORDER BY lastInteractionDt DESC")
    fun likes(): List<MutualYouLikeDatabaseItem>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(likes: List<MutualYouLikeDatabaseItem>)

    @Query("DELETE FROM mutual_you_like_table")
    fun deleteAll()
}
