/*
 * Binds the new inbox's rows in a RecyclerView from a list of ConversationListItem, with DiffUtil
 * working out which rows changed when a new list is submitted. A row whose item type is 0 is a
 * conversation and shows name, latest message text, formatted date and the unmatch icon; any other
 * type is a banner that shows only its title string. Taps, long taps and the unmatch icon are
 * passed to the ConversationListener given at construction.
 */
package com.zentafen.matchlocal.flows.messaging2.conversations.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.messaging.util.SentDateFormatter
import com.zentafen.matchlocal.flows.messaging2.conversations.list.db.ConversationEntity
import com.zentafen.matchlocal.flows.messaging2.conversations.list.db.ConversationListItem

/**
 * The new inbox's rows: a conversation shows the member and the latest message (its menu icon
 * unmatches), a banner its title; a tap or long tap goes to the listener.
 */
class EssayItem(private val listener: ConversationListener) :
    ListAdapter<ConversationListItem, EssayItem.RowHolder>(DIFF) {

    /**
     * requireViewById throws when the holder is created if item_conversation_list lacks one of
     * these ids, rather than failing later during binding.
     */
    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val handle: TextView = view.requireViewById(R.id.handle)
        val latestMessage: TextView = view.requireViewById(R.id.latestMessage)
        val date: TextView = view.requireViewById(R.id.msgDate)
        val unmatch: View = view.requireViewById(R.id.overflow_icon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_conversation_list, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = getItem(position)
        // Null when the item is not a ConversationEntity; the message then shows nothing and
        // formatSentDate(null) returns an empty string.
        val conversation = item as? ConversationEntity
        val isConversation = item.itemType() == 0
        // Banner types 1 to 4 index BANNER_TITLES from 0: type 2 reads index 1, the safety title.
        holder.handle.text = if (isConversation) item.userName() else holder.itemView.context.getString(BANNER_TITLES[item.itemType() - 1])
        holder.latestMessage.text = if (isConversation) conversation?.matchText else ""
        // A message from today shows its time, an older one its day, as SentDateFormatter decides.
        holder.date.text = if (isConversation) SentDateFormatter.formatSentDate(conversation?.lastInteractionDt) else ""
        holder.unmatch.visibility = if (isConversation) View.VISIBLE else View.GONE
        // The listener is set on every row, but banners hide the icon, so only conversations can
        // reach onUnmatchClicked.
        holder.unmatch.setOnClickListener { listener.onUnmatchClicked(item) }
        holder.itemView.setOnClickListener { listener.onItemClicked(item) }
        // Returning true consumes the long tap, so the plain click listener does not also fire.
        holder.itemView.setOnLongClickListener {
            listener.onItemLongClicked(item)
            true
        }
    }

    private companion object {
        val BANNER_TITLES = intArrayOf(R.string.msg2_banner_discount, R.string.msg2_banner_safety,
            R.string.msg2_banner_reply_for_free, R.string.msg2_banner_coaching)

        val DIFF = object : DiffUtil.ItemCallback<ConversationListItem>() {
            // Two rows are the same row when they concern the same member, so an updated
            // conversation redraws in place rather than as a removal and an insertion.
            override fun areItemsTheSame(old: ConversationListItem, new: ConversationListItem) = old.userId() == new.userId()

            // For a ConversationEntity, data class equality compares every stored field, so any
            // change such as a new message text redraws the row.
            override fun areContentsTheSame(old: ConversationListItem, new: ConversationListItem) = old == new
        }
    }
}
