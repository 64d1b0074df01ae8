/*
 * Shows one member's message thread, taken from the Intent's ChatUser, and keeps it in step with a
 * local Room table. While started it listens on EventBus, shows the stored messages at once and
 * asks for page 0; each answer for this member is written through a single background thread, and
 * the table is then read back into the adapter on the UI thread. Sending posts a request and
 * clears the box without adding the message to the table here.
 */
package com.zentafen.matchlocal.flows.messaging2.thread

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.events.messaging.MessagePostRequestEvent
import com.zentafen.matchlocal.events.messaging.MessageThreadRequestEvent
import com.zentafen.matchlocal.events.messaging.MessageThreadResponseEvent
import com.zentafen.matchlocal.flows.coaching.messages.CoachingMessagesActivity
import com.zentafen.matchlocal.flows.messaging.data.ChatUser
import com.zentafen.matchlocal.flows.messaging2.thread.data.db.MessageEntity
import com.zentafen.matchlocal.flows.messaging2.thread.data.db.ThreadDatabase
import com.zentafen.matchlocal.flows.profile.ProfileActivity
import java.util.concurrent.Executors
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The new inbox's thread with one member: the pages MessageThreadHandler fetches are kept in
 * ThreadDatabase and shown oldest first; a message written here is posted, after which the handler
 * fetches the thread again.
 */
class MessagingThreadActivity : AppCompatActivity() {

    /**
     * Keys of the Intent extras that createIntent writes and onCreate reads back.
     */
    companion object {
        private const val KEY_CHAT_USER = "CHAT_USER"
        private const val KEY_SHOW_PROFILE_LAYER = "SHOW_PROFILE_LAYER"

        /** With [showProfileLayer] the member's profile opens over the thread. */
        fun createIntent(context: Context, chatUser: ChatUser, showProfileLayer: Boolean = false): Intent =
            Intent(context, MessagingThreadActivity::class.java)
                .putExtra(KEY_CHAT_USER, chatUser)
                .putExtra(KEY_SHOW_PROFILE_LAYER, showProfileLayer)

        fun start(activity: Activity, chatUser: ChatUser) {
            activity.startActivity(createIntent(activity, chatUser))
        }

        /** The thread with no member is the one with the coach. */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, CoachingMessagesActivity::class.java))
        }
    }

    private lateinit var chatUser: ChatUser
    /**
     * lazy defers opening the database until first use, which comes on the worker thread after
     * onStart, once the activity can serve as a Context.
     */
    private val dao by lazy { ThreadDatabase.getDatabase(this).threadDao() }
    /**
     * One worker for all table work, so page 0's delete always runs before its insert and before
     * the read that follows.
     */
    private val database = Executors.newSingleThreadExecutor()
    private val adapter = ThreadAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_messaging_thread)
        // Requires the ChatUser extra that createIntent puts in.
        chatUser = intent.getSerializableExtra(KEY_CHAT_USER) as ChatUser
        requireViewById<TextView>(R.id.threadTitle).text = chatUser.handle
        requireViewById<RecyclerView>(R.id.threadMessages).apply {
            // stackFromEnd pins the list to the bottom, so its last rows sit just above the input
            // box.
            layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
            adapter = this@MessagingThreadActivity.adapter
        }
        val box = requireViewById<EditText>(R.id.threadMessageBox)
        requireViewById<View>(R.id.threadSend).setOnClickListener {
            // Trimmed, so "  hi " is sent as "hi" and a blank box sends nothing.
            val text = box.text.toString().trim()
            if (text.isNotEmpty()) {
                EventBus.getDefault().post(MessagePostRequestEvent(chatUser.userId, text))
                // The box is cleared as soon as the request is posted, before any server answer.
                box.setText("")
            }
        }
        // Only on first creation, so rotating the screen does not open the profile a second time.
        if (savedInstanceState == null && intent.getBooleanExtra(KEY_SHOW_PROFILE_LAYER, false)) {
            ProfileActivity.startByEncryptedIdOnly(this, chatUser.userId)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started: answers that come while the screen is stopped are missed,
        // and the next onStart asks for page 0 again.
        EventBus.getDefault().register(this)
        // Stored messages show first, before the server answers.
        database.execute { show() }
        EventBus.getDefault().post(MessageThreadRequestEvent(chatUser.userId, 0))
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onDestroy() {
        // The executor takes no new work after this; tasks already queued still finish.
        database.shutdown()
        super.onDestroy()
    }

    /** After MessageThreadHandler; page 0 replaces the stored thread, a failed page shows what is stored. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageThreadResponseEvent) {
        val request = event.request as MessageThreadRequestEvent
        // The bus is shared, so answers for another member's thread are ignored.
        if (request.userId != chatUser.userId) {
            return
        }
        // Null when the response is missing or failed; then nothing is stored and the current
        // table is shown again.
        val messages = event.response?.takeIf { it.isSuccessful }?.body()?.messages?.map { MessageEntity.from(chatUser.userId, it) }
        database.execute {
            if (messages != null) {
                // Page 0 replaces the stored thread: if it returns 30 messages, exactly those 30
                // remain, while a later page adds to what is there.
                if (request.page == 0) {
                    dao.deleteThread(chatUser.userId)
                }
                dao.insertAll(messages)
            }
            show()
        }
    }

    /**
     * Runs on the worker thread; only the adapter update moves to the UI thread.
     */
    private fun show() {
        val messages = dao.messages(chatUser.userId)
        runOnUiThread { adapter.submit(messages) }
    }

    private class ThreadAdapter : RecyclerView.Adapter<ThreadAdapter.MessageHolder>() {
        private var messages: List<MessageEntity> = emptyList()

        class MessageHolder(view: View) : RecyclerView.ViewHolder(view) {
            val text: TextView = view.requireViewById(R.id.messageText)
        }

        /**
         * Replaces the whole list and redraws every row, with no diffing.
         */
        fun submit(messages: List<MessageEntity>) {
            this.messages = messages
            notifyDataSetChanged()
        }

        override fun getItemCount() = messages.size

        /**
         * The layout id doubles as the view type, so onCreateViewHolder inflates viewType
         * directly: sent messages get the outgoing layout, others the incoming one.
         */
        override fun getItemViewType(position: Int) =
            if (messages[position].isSender) R.layout.item_outgoing_message else R.layout.item_incoming_message

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            MessageHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

        override fun onBindViewHolder(holder: MessageHolder, position: Int) {
            holder.text.text = messages[position].content
        }
    }
}
