/*
 * Checks the message thread sync through EventBus against the test backend, with Realm as the
 * store both members share. setUp starts the server with two accounts, empties Realm and registers
 * the Replies collector, and tearDown undoes all three. logInAs swaps the ApiClient token, so each
 * request runs as whichever member signed in last. Each member's thread is read from Realm by the
 * other member's id.
 */
package com.zentafen.matchlocal.flows.messaging.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.messaging.ChatMessage;
import com.zentafen.matchlocal.events.messaging.ConversationsResponseEvent;
import com.zentafen.matchlocal.events.messaging.MessagePostRequestEvent;
import com.zentafen.matchlocal.events.messaging.MessageThreadRequestEvent;
import com.zentafen.matchlocal.events.messaging.MessageThreadResponseEvent;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The thread sync that the application registers at start: a posted message reaches the server,
 * the thread is fetched again and stored, and the other member reads it in their thread.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageThreadHandlerTest {
    /**
     * Collects thread and inbox replies in copy-on-write lists, since events may arrive on another
     * thread while await polls them.
     */
    public static class Replies {
        final List<MessageThreadResponseEvent> threads = new CopyOnWriteArrayList<>();
        final List<ConversationsResponseEvent> inboxes = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(MessageThreadResponseEvent event) {
            threads.add(event);
        }

        @Subscribe
        public void on(ConversationsResponseEvent event) {
            inboxes.add(event);
        }
    }

    private final Replies replies = new Replies();
    private BackendServer server;
    private Accounts.Account ana;
    private Accounts.Account ben;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        ana = server.accounts().create("ana@example.org", "secret1", "ana");
        ben = server.accounts().create("ben@example.org", "secret2", "ben");
        // Realm is emptied before the collector is registered, so rows left by another test are
        // not counted.
        clearRealm();
        EventBus.getDefault().register(replies);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(replies);
        server.close();
        clearRealm();
    }

    private static void clearRealm() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();
    }

    private void logInAs(String email, String password) {
        ApiClient.getInstance().setAuthToken(server.accounts().openSession(email, password));
    }

    private static RealmResults<ChatMessage> storedThread(Realm realm, String userId) {
        // Sorting by id ascending puts the rows in id order, which the assertions below treat as
        // the order of sending.
        return realm.where(ChatMessage.class).equalTo("userID", userId).findAll().sort("id", Sort.ASCENDING);
    }

    @Test
    public void postedMessageIsStoredInTheThreadAndReachesTheOtherMember() throws Exception {
        server.messaging().send(ben.userId, ana.userId, "Hi Ana");
        logInAs("ana@example.org", "secret1");

        // Posts as the first member to the second. The handler sends the message to the server and
        // then fetches the thread again.
        EventBus.getDefault().post(new MessagePostRequestEvent(ben.userId, "Hello Ben"));
        // The post also fetches the inbox again; its reply is awaited so none is left in flight.
        TestBackend.await(() -> !replies.threads.isEmpty() && !replies.inboxes.isEmpty());

        Realm realm = Realm.getDefaultInstance();
        RealmResults<ChatMessage> anaThread = storedThread(realm, ben.userId);
        // The stored thread has two rows: the received message, not marked as sent by this member,
        // and then the posted one, marked as sender.
        assertEquals(2, anaThread.size());
        assertEquals("Hi Ana", anaThread.get(0).getContent());
        assertFalse(anaThread.get(0).isSender());
        assertEquals("Hello Ben", anaThread.get(1).getContent());
        assertTrue(anaThread.get(1).isSender());
        // Exactly one POST reached the server, so the message was sent once.
        assertEquals(1, server.requests().stream().filter("POST /api/messages"::equals).count());

        // Ben opens his thread with Ana and finds her message.
        replies.threads.clear();
        logInAs("ben@example.org", "secret2");
        // Page 0 of the second member's thread with the first. It is stored in the same Realm,
        // keyed by the first member's id.
        EventBus.getDefault().post(new MessageThreadRequestEvent(ana.userId, 0));
        TestBackend.await(() -> !replies.threads.isEmpty());

        RealmResults<ChatMessage> benThread = storedThread(realm, ana.userId);
        assertEquals(2, benThread.size());
        assertEquals("Hello Ben", benThread.get(1).getContent());
        // In the second member's copy, the same message is marked as not sent by him.
        assertFalse(benThread.get(1).isSender());
        realm.close();
    }
}
