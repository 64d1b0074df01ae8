/*
 * Receives what the new inbox's rows report: EssayItem calls onItemClicked, onItemLongClicked and
 * onUnmatchClicked with the tapped row's item.
 */
package com.zentafen.matchlocal.flows.messaging2.conversations.list

import com.zentafen.matchlocal.flows.messaging2.conversations.list.db.ConversationListItem

/** The taps on the new inbox's rows. */
interface ConversationListener {
    fun onItemClicked(item: ConversationListItem)
    fun onItemLongClicked(item: ConversationListItem)
    fun onCoachingItemDismissed(item: ConversationListItem)
    fun onUnmatchClicked(item: ConversationListItem)
}
