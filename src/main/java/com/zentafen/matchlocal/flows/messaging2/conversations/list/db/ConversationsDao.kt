/*
 * Room queries behind the inbox list: read all rows newest first, upsert a page, clear the table
 * on refresh, and drop one member's row on unmatch.
 */
package com.zentafen.matchlocal.flows.messaging2.conversations.list.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ConversationsDao {

    /**
     * Dates are stored as server-format text, so text order is also time order.
     */
    @Query("SELECT * FROM conversations_list_table ORDER BY lastInteractionDt DESC")
    fun conversations(): List<ConversationEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(conversations: List<ConversationEntity>)

    @Query("DELETE FROM conversations_list_table")
    fun deleteAll()

    @Query("DELETE FROM conversations_list_table WHERE userId = :userId")
    fun delete(userId: String)
}
