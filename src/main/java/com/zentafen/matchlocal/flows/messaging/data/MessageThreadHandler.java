/*
 * Bridges the bus events of a single chat thread to the network and the Realm store. Fetch and
 * post requests go to ApiRequests on a background thread. A thread response is saved to Realm on
 * the main thread, and a successful post triggers a reload of page 0 of that thread and of the
 * first conversation page. register must run once so the handler receives these events.
 */
package com.zentafen.matchlocal.flows.messaging.data;

import com.zentafen.android.networklib.model.messaging.ChatMessage;
import com.zentafen.android.networklib.model.messaging.MessageThreadResponse;
import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.messaging.ConversationsRequestEvent;
import com.zentafen.matchlocal.events.messaging.MessagePostRequestEvent;
import com.zentafen.matchlocal.events.messaging.MessagePostResponseEvent;
import com.zentafen.matchlocal.events.messaging.MessageThreadRequestEvent;
import com.zentafen.matchlocal.events.messaging.MessageThreadResponseEvent;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

import io.realm.Realm;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class MessageThreadHandler {
    private static MessageThreadHandler instance;

    private MessageThreadHandler() {
        EventBus.getDefault()
                .register(this);
    }

    /**
     * Creates the subscriber once; a second instance would also subscribe and send every request
     * twice.
     */
    public static synchronized void register() {
        if (instance == null) {
            instance = new MessageThreadHandler();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(MessageThreadRequestEvent event) {
        ApiRequests.fetchMessageThread(event);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(MessagePostRequestEvent event) {
        ApiRequests.postMessage(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onMessageEvent(MessageThreadResponseEvent event) {

        if (event != null) {
            Response<MessageThreadResponse> response = event.getResponse();

            if (response != null && response.isSuccessful() && response.body() != null && response.body().getMessages() != null) {
                List<ChatMessage> messages = response.body().getMessages();
                // The header's user id is stamped on every message, so the whole thread shares the
                // userID that the delete below filters on.
                String otherUserId = response.body().getHeader().getUserId();
                for (ChatMessage message : messages) {
                    message.setUserID(otherUserId);
                }

                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();

                MessageThreadRequestEvent requestEvent = ((MessageThreadRequestEvent) event.getRequest());
                // Page 0 removes that user's stored messages in the same transaction before
                // saving, so messages gone on the server disappear; later pages only add or
                // update.
                boolean shouldClearOld = requestEvent.getPage() == 0;
                if (shouldClearOld) {
                    realm.where(ChatMessage.class).equalTo("userID", otherUserId).findAll().deleteAllFromRealm();
                }

                // Save header information
                realm.copyToRealmOrUpdate(response.body().getHeader());

                // Save ChatMessages for view
                realm.copyToRealmOrUpdate(messages);
                realm.commitTransaction();
                realm.close();

                // Because every message carries otherUserId, the match holds only when the
                // notification's user is this thread's user; then a message not yet read by its
                // recipient means the notification had something new.
                String targetUserId = requestEvent.getNotificationUserId();
                if (targetUserId != null) {
                    boolean isUnread = false;
                    for (ChatMessage it : messages) {
                        if (it.getUserID().equals(targetUserId) && !it.getHasRecipientRead() ) {
                            isUnread = true;
                            break;
                        }
                    }
                    if (isUnread == false ) {
                        AnalyticsTracker2.trackScreen("_NewMsgNotifNoNewMsg");
                    }
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(MessagePostResponseEvent event) {
        // After a successful post, reloads page 0 of that user's thread, which clears and saves
        // its messages again, and the first conversation page without a refresh.
        if (event.getResponse() != null && event.getResponse().isSuccessful()) {
            MessagePostRequestEvent messagePostRequestEvent = (MessagePostRequestEvent) event.getRequest();
            EventBus.getDefault().post(new MessageThreadRequestEvent(messagePostRequestEvent.getUserId(), 0));
            EventBus.getDefault().post(new ConversationsRequestEvent(0, false));
        }
    }
}
