package com.zentafen.matchlocal.flows.messaging2.conversations.list.db

/**
 * One row of the new inbox: a conversation (item type 0) or a banner (1 discount, 2 safety tips,
 * 3 reply for free, 4 coaching), with the member it is about.
 */
interface ConversationListItem {
    fun itemType(): Int
    fun userId(): String
    fun userName(): String
}
