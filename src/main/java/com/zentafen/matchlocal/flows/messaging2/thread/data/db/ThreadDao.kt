/*
 * Room operations on stored messages keyed by the thread's user ID: read in ascending id order,
 * insert replacing any row with the same id, and delete a whole thread.
 */
package com.zentafen.matchlocal.flows.messaging2.thread.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ThreadDao {

    @Query("SELECT * FROM messaging_thread_table WHERE userID = :userId ORDER BY id")
    fun messages(userId: String): List<MessageEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(messages: List<MessageEntity>)

    @Query("DELETE FROM messaging_thread_table WHERE userID = :userId")
    fun deleteThread(userId: String)
}
