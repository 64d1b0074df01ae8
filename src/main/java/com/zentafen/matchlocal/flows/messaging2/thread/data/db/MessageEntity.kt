package com.zentafen.matchlocal.flows.messaging2.thread.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zentafen.android.networklib.model.messaging.ChatMessage

/** A stored message of a thread (messaging_thread_table of ThreadDatabase_Impl). */
@Entity(tableName = "messaging_thread_table")
data class MessageEntity(
    @PrimaryKey val id: Long,
    val userID: String,
    val content: String,
    val direction: Int,
    val hasRecipientRead: Boolean?,
    val isSender: Boolean,
    val mediaUri: String?,
    val proTips: List<String>,
    val recipientReadDate: String?,
    val sentDate: String,
    val type: Int
) {
    companion object {
        /** A message of the thread with [userId] as the server gives it; direction 1 is sent, 0 received. */
        fun from(userId: String, message: ChatMessage) = MessageEntity(
            id = message.id,
            userID = userId,
            content = message.content ?: "",
            direction = if (message.isSender) 1 else 0,
            hasRecipientRead = message.hasRecipientRead,
            isSender = message.isSender,
            mediaUri = message.mediaUri,
            proTips = emptyList(),
            recipientReadDate = null,
            sentDate = message.sentDate ?: "",
            type = 0
        )
    }
}
