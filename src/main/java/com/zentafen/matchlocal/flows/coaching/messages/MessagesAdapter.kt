/*
 * Shows a coaching conversation as a list, one row per message from the layout
 * item_conversation_coaching, filling the handle and latestMessage text views.
 */
package com.zentafen.matchlocal.flows.coaching.messages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.email.coaching.MatchCoachConversationsMatchCoachMessage

/** The coaching thread's messages, oldest first: who wrote each and what. */
class MessagesAdapter : RecyclerView.Adapter<MessagesAdapter.Holder>() {

    private var items: List<MatchCoachConversationsMatchCoachMessage> = emptyList()

    /**
     * requireViewById throws at inflation if the row layout lacks either id.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val handle: TextView = view.requireViewById(R.id.handle)
        val content: TextView = view.requireViewById(R.id.latestMessage)
    }

    /**
     * The list is swapped whole and every row is redrawn; there is no per-item diffing.
     */
    fun setItems(messages: List<MatchCoachConversationsMatchCoachMessage>) {
        items = messages
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_conversation_coaching, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.handle.text = items[position].handle
        holder.content.text = items[position].content
    }

    /**
     * An empty or never-set list gives no rows.
     */
    override fun getItemCount() = items.size
}
