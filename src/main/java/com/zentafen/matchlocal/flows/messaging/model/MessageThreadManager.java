/*
 * Keeps a locally stored message thread up to date through bus events. Thread and post requests
 * are passed on to EventPoster.post on background threads. A thread response is handled on the
 * main thread: every message is tagged with the thread's user id and super-like flag, then the
 * thread and messages are written to Realm. A successful post triggers a new
 * MessageThreadRequestEvent for the same user plus a conversation refresh and a count fetch.
 */
package com.zentafen.matchlocal.flows.messaging.model;

import android.util.Log;

import com.zentafen.android.networklib.model.email.ConversationMessages;
import com.zentafen.android.networklib.model.email.Message2;
import com.zentafen.android.networklib.model.conversations.MessageThread;
import com.zentafen.matchlocal.requests.EventPoster;
import com.zentafen.matchlocal.events.ConnectionsCountEvent;
import com.zentafen.matchlocal.events.messaging.ConversationsRefreshEvent;
import com.zentafen.matchlocal.events.messaging.MessagePostRequestEvent;
import com.zentafen.matchlocal.events.messaging.MessagePostResponseEvent;
import com.zentafen.matchlocal.events.messaging.MessageThreadRequestEvent;
import com.zentafen.matchlocal.events.messaging.MessageThreadResponseEvent;

import f.r;

import io.realm.Realm;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageThreadManager {
    /**
     * Written only by initialize; this manager uses EventBus.getDefault() rather than a bus
     * obtained from an AppComponent.
     */
    private static MessageThreadManager instance;

    public static void initialize() {
        instance = new MessageThreadManager();
    }

    private MessageThreadManager() {
        // Passes this object to the default bus's a method, making the @Subscribe methods below
        // available for dispatch.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(MessageThreadRequestEvent requestEvent) {
        EventPoster.post(requestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(MessagePostRequestEvent requestEvent) {
        EventPoster.post(requestEvent);
    }

    /**
     * A null response, null body, null message list or a false d() stores nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = Integer.MAX_VALUE)
    public synchronized void onMessageEvent(MessageThreadResponseEvent responseEvent) {
        if (responseEvent != null) {
            r<ConversationMessages> response = responseEvent.getResponse();
            if (response != null && response.d() && response.e() != null && response.e().getMessages() != null) {
                ConversationMessages messages = response.e();

                List<Message2> messageItems = messages.getMessages();
                MessageThread thread = messages.getThread();
                // Conversation status arrives beside the thread, so it is copied onto the thread
                // before the thread is saved.
                thread.setConversationStatus(messages.getConversationStatus());
                String userID = thread.getUserId();

                // Each message gets the thread's user id, which is the field the page-zero delete
                // in saveThreadToRealm matches on.
                for (Message2 item : messageItems) {
                    item.setUserID(userID);
                    item.setSuperLikeReceived(messages.getSuperLikeReceived());
                }

                // Realm cancels the transaction if saving throws, and the exception is caught and
                // logged, leaving the stored thread as it was.
                try (Realm realm = Realm.getDefaultInstance()) {
                    realm.executeTransaction(realm1 -> saveThreadToRealm(responseEvent, userID, thread, messageItems, realm1));
                } catch (Exception e) {
                    Log.e("MessageThreadManager", "Saving message thread to Realm failed", e);
                }
            }
        }
    }

    /**
     * Page 0 is a fresh load: all stored messages for that user are deleted first, so messages no
     * longer returned disappear, while later pages are upserted on top.
     */
    private static void saveThreadToRealm(MessageThreadResponseEvent responseEvent, String userID, MessageThread thread, List messageItems, Realm realm1) {
        MessageThreadRequestEvent request = (MessageThreadRequestEvent) responseEvent.getRequest();
        if (request.getPage() == 0) {
            realm1.where(Message2.class).equalTo("userID", userID).findAll().deleteAllFromRealm();
        }
        realm1.copyToRealmOrUpdate(thread);
        realm1.copyToRealmOrUpdate(messageItems);
    }

    /**
     * Runs on a background thread without raised priority; nothing follows unless the response is
     * present and its d() returns true.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(MessagePostResponseEvent responseEvent) {
        if (responseEvent.getResponse() != null && responseEvent.getResponse().d()) {
            MessagePostRequestEvent request = (MessagePostRequestEvent) responseEvent.getRequest();
            EventBus.getDefault().post(new MessageThreadRequestEvent(request.getUserId(), 0));
            EventBus.getDefault().post(new ConversationsRefreshEvent(0, false));
            EventBus.getDefault().post(new ConnectionsCountEvent());
        }
    }
}
