package com.zentafen.matchlocal.flows.messaging.data;

import static org.junit.Assert.assertEquals;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.messaging.Conversation;
import com.zentafen.matchlocal.events.messaging.ConversationsRequestEvent;
import com.zentafen.matchlocal.events.messaging.ConversationsResponseEvent;
import com.zentafen.matchlocal.events.messaging.DeleteConversationRequestEvent;
import com.zentafen.matchlocal.events.messaging.MarkAsReadRequestEvent;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import io.realm.Realm;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The conversation list sync the application registers at start: the inbox page is stored with
 * the safety row, a read mark and a delete stick on the server and the list follows them.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationsHandlerTest {
    private BackendServer server;
    private final List<ConversationsResponseEvent> inboxes = new CopyOnWriteArrayList<>();

    @Subscribe
    public void on(ConversationsResponseEvent event) {
        inboxes.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.close();
    }

    private static Conversation stored(Realm realm, String otherUserId) {
        realm.refresh();
        return realm.where(Conversation.class).equalTo("otherUserId", otherUserId).findFirst();
    }

    @Test
    public void inboxIsStoredAndFollowsReadMarksAndDeletes() throws Exception {
        server = TestBackend.start();
        Accounts.Account ana = server.accounts().create("ana@example.org", "secret1", "ana");
        Accounts.Account ben = server.accounts().create("ben@example.org", "secret2", "ben");
        long last = server.messaging().send(ben.userId, ana.userId, "Hi Ana").id;
        server.messaging().send(ben.userId, ana.userId, "Still there?");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ana@example.org", "secret1"));
        Realm realm = Realm.getDefaultInstance();
        EventBus.getDefault().register(this);

        EventBus.getDefault().post(new ConversationsRequestEvent(0, true));
        TestBackend.await(() -> stored(realm, "ID_SAFETY") != null);
        assertEquals(2, stored(realm, ben.userId).getNewMessageCount());
        assertEquals("Still there?", stored(realm, ben.userId).getContent());

        // Reading up to the first message leaves one unread; the list is fetched again.
        EventBus.getDefault().post(new MarkAsReadRequestEvent(ben.userId, last));
        TestBackend.await(() -> stored(realm, ben.userId).getNewMessageCount() == 1);

        // After a delete the list is fetched again; a refresh then stores it without Ben.
        EventBus.getDefault().post(new DeleteConversationRequestEvent(ben.userId));
        TestBackend.await(() -> server.requests().stream().filter("GET /api/conversations"::equals).count() == 3);
        EventBus.getDefault().post(new ConversationsRequestEvent(0, true));
        // All four inbox replies are awaited (the delete's own fetch may come last), so none is
        // left in flight for the next test.
        TestBackend.await(() -> stored(realm, ben.userId) == null && inboxes.size() == 4);
        realm.close();
    }
}
