/*
 * Keeps the new inbox's list in step with a local Room table: each page of conversations that
 * arrives over EventBus is written to the table, and the whole table is then read back and
 * published through LiveData. A single background thread runs every database step, so deletes,
 * inserts and reads happen in the order they were queued. The object listens on EventBus from
 * construction until onCleared, and refresh, mark-as-read and unmatch go out as bus requests.
 */
package com.zentafen.matchlocal.flows.messaging2.conversations.list

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.events.messaging.ConversationsRequestEvent
import com.zentafen.matchlocal.events.messaging.ConversationsResponseEvent
import com.zentafen.matchlocal.events.messaging.DeleteConversationRequestEvent
import com.zentafen.matchlocal.events.messaging.MarkAsReadRequestEvent
import com.zentafen.matchlocal.flows.messaging2.conversations.list.db.ConversationEntity
import com.zentafen.matchlocal.flows.messaging2.conversations.list.db.ConversationListItem
import com.zentafen.matchlocal.flows.messaging2.conversations.list.db.ConversationsDatabase
import java.util.concurrent.Executors
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The new inbox's list: the conversation pages ConversationsHandler fetches are kept in
 * ConversationsDatabase, and the list shows what is stored there.
 */
class ConversationsViewModel(context: Context) : ViewModel() {

    private val dao = ConversationsDatabase.getDatabase(context).conversationsDao()
    /**
     * One worker thread for all dao calls: Room refuses main-thread queries by default, and a
     * single thread keeps a refresh's delete from running after its insert.
     */
    private val database = Executors.newSingleThreadExecutor()
    private val conversations = MutableLiveData<List<ConversationListItem>>()

    init {
        EventBus.getDefault().register(this)
        // Shows the stored list at once, before any page arrives; postValue is used because this
        // runs off the main thread.
        database.execute { conversations.postValue(dao.conversations()) }
    }

    fun conversationList(): LiveData<List<ConversationListItem>> = conversations

    fun refresh() {
        // Asks for page 0 with the refresh flag, which is what lets onMessageEvent clear the table
        // first.
        EventBus.getDefault().post(ConversationsRequestEvent(0, true))
    }

    /** After ConversationsHandler (which adds the banners to page 0); a failed page shows what is stored. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ConversationsResponseEvent) {
        // Null when the response is missing or failed; then nothing is written and the stored rows
        // are published again.
        val page = event.response?.takeIf { it.isSuccessful }?.body()
        val rows = page?.items?.map { ConversationEntity.from(it) }
        // Clears only for a refresh answered with page 0: a refresh returning 20 rows leaves
        // exactly those 20, while page 1 of a scroll adds its rows to those stored, a row with the
        // same userId replacing the old one.
        val refresh = (event.request as? ConversationsRequestEvent)?.isRefresh == true && page?.pageIndex == 0
        database.execute {
            if (rows != null) {
                if (refresh) {
                    dao.deleteAll()
                }
                dao.insertAll(rows)
            }
            conversations.postValue(dao.conversations())
        }
    }

    fun selectConversation(item: ConversationListItem) {
        // Only stored conversations that are unread send a mark-as-read request, stamped with the
        // current time in milliseconds.
        if ((item as? ConversationEntity)?.isUnread == true) {
            EventBus.getDefault().post(MarkAsReadRequestEvent(item.userId(), System.currentTimeMillis()))
        }
    }

    fun onCoachingItemClicked(item: ConversationListItem) {
        AnalyticsTracker2.trackEvent("_Coaching_Item_Clicked")
    }

    /** The conversation leaves the list at once and is deleted on the server. */
    fun unmatchUser(userId: String) {
        // The row leaves the table and the list at once, without waiting for the server's answer
        // to the delete request posted below.
        database.execute {
            dao.delete(userId)
            conversations.postValue(dao.conversations())
        }
        EventBus.getDefault().post(DeleteConversationRequestEvent(userId))
    }

    override fun onCleared() {
        // Stops bus delivery first; after shutdown the executor takes no new work, though tasks
        // already queued still finish.
        EventBus.getDefault().unregister(this)
        database.shutdown()
    }
}
