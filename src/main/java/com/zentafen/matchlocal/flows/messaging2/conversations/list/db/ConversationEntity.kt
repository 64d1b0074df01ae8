/*
 * Maps one conversation from the server's inbox page to a Room row keyed by the other member's id,
 * and presents it to the list as a ConversationListItem. Because userId is the primary key, a
 * member has at most one stored row, and a later page naming the same member replaces it.
 */
package com.zentafen.matchlocal.flows.messaging2.conversations.list.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zentafen.android.networklib.model.messaging.Conversation

/** A stored inbox row (conversations_list_table of ConversationsDatabase_Impl). */
@Entity(tableName = "conversations_list_table")
data class ConversationEntity(
    @PrimaryKey val userId: String,
    val age: Int,
    val handle: String,
    val isFromTopSpot: Boolean,
    val isMatchHidden: Boolean,
    val isProfileHidden: Boolean,
    val isSuperLikeReceived: Boolean,
    val isUnread: Boolean,
    val isYourTurn: Boolean,
    val lastInteractionDt: String,
    val matchText: String,
    val matchTextType: Int,
    val onlineStatus: Int,
    val primaryPhotoThumbnailUri: String,
    val primaryPhotoUri: String,
    val primaryPhotoUriType: Int,
    val receivedMessageCount: Int,
    val viewType: Int
) : ConversationListItem {

    /**
     * The server's conversationType decides the row kind: 0 a conversation, 1 to 4 a banner.
     */
    override fun itemType() = viewType

    override fun userId() = userId

    override fun userName() = handle

    /**
     * from sets age, isFromTopSpot, isMatchHidden, isYourTurn, matchTextType and
     * primaryPhotoUriType to fixed values, turns null texts into empty strings and stores the full
     * photo uri as the thumbnail too; a conversation with newMessageCount 3 is stored with
     * isUnread true and receivedMessageCount 3.
     */
    companion object {
        /** The row of a conversation (or banner) of the server's inbox page. */
        fun from(conversation: Conversation) = ConversationEntity(
            userId = conversation.otherUserId,
            age = 0,
            handle = conversation.handle ?: "",
            isFromTopSpot = false,
            isMatchHidden = false,
            isProfileHidden = !conversation.isUserProfileVisible,
            isSuperLikeReceived = conversation.isSuperLikeReceived,
            isUnread = conversation.newMessageCount > 0,
            isYourTurn = false,
            lastInteractionDt = conversation.sentDate ?: "",
            matchText = conversation.content ?: "",
            matchTextType = 0,
            onlineStatus = if (conversation.isOnline) 1 else 0,
            primaryPhotoThumbnailUri = conversation.primaryPhotoUri ?: "",
            primaryPhotoUri = conversation.primaryPhotoUri ?: "",
            primaryPhotoUriType = 0,
            receivedMessageCount = conversation.newMessageCount,
            viewType = conversation.conversationType
        )
    }
}
