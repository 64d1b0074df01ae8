/*
 * Two separate checks of how messaging handles failure. The first builds a bare ComposeBoxLayout
 * inside an empty Activity and records what its listener's saveTimestamp receives. The second uses
 * the test backend and EventBus: it fetches a thread once so Realm stores it, then makes the
 * messages endpoint throw and fetches again. It checks the failed reply and the stored thread. The
 * finally block unregisters the subscriber and empties Realm even when an assertion fails.
 */
package com.zentafen.matchlocal.flows.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.messaging.ChatMessage;
import com.zentafen.matchlocal.events.messaging.MessageThreadRequestEvent;
import com.zentafen.matchlocal.events.messaging.MessageThreadResponseEvent;
import com.zentafen.matchlocal.flows.messaging.thread.ui.ComposeBoxLayout;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Messaging error paths: an empty message is not sent (the compose box's own check), and a thread
 * fetch that fails leaves the stored thread as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagingErrorPathsTest {

    @Test
    public void blankMessageIsNotSent() throws Exception {
        // ButterKnife's click guard is static; a click at the end of an earlier test may have left it closed
        java.lang.reflect.Field guard = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        guard.setAccessible(true);
        // The field is static, so the receiver argument is null, and setting it to true lets the
        // next click through.
        guard.setBoolean(null, true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComposeBoxLayout composeBox = new ComposeBoxLayout(activity);
        activity.setContentView(composeBox);
        List<String> sent = new ArrayList<>();
        composeBox.setComposeActionsListener(new ComposeBoxLayout.ComposeActionsListener() {
            @Override
            public void trackForeground() {
            }

            @Override
            public void trackBackground() {
            }

            @Override
            public void saveTimestamp(String message) {
                // Only saveTimestamp receives the message text, so this list records what the
                // compose box sends.
                sent.add(message);
            }
        });
        EditText messageBox = composeBox.findViewById(R.id.messageBox);
        ImageView sendIcon = composeBox.findViewById(R.id.send_icon);

        // With only whitespace, the send icon is disabled and a click on it records nothing.
        messageBox.setText("   ");
        assertFalse(sendIcon.isEnabled());
        sendIcon.performClick();
        assertTrue(sent.isEmpty());
        shadowOf(Looper.getMainLooper()).idle(); // the click debounce ends

        messageBox.setText("  See you at eight ");
        assertTrue(sendIcon.isEnabled());
        sendIcon.performClick();
        // The recorded message has its leading and trailing spaces removed and its inner spaces
        // kept.
        assertEquals(List.of("See you at eight"), sent);
    }

    /**
     * A subscriber object of its own, registered and unregistered apart from the test instance.
     * Its copy-on-write list can take events from another thread while await polls it.
     */
    public static class Replies {
        final List<MessageThreadResponseEvent> threads = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(MessageThreadResponseEvent event) {
            threads.add(event);
        }
    }

    @Test
    public void failedThreadFetchKeepsTheStoredThread() throws Exception {
        Replies replies = new Replies();
        try (BackendServer server = TestBackend.start()) {
            Accounts.Account ana = server.accounts().create("ana@example.org", "secret1", "ana");
            Accounts.Account ben = server.accounts().create("ben@example.org", "secret2", "ben");
            server.messaging().send(ben.userId, ana.userId, "Hi Ana");
            ApiClient.getInstance().setAuthToken(server.accounts().openSession("ana@example.org", "secret1"));
            EventBus.getDefault().register(replies);

            EventBus.getDefault().post(new MessageThreadRequestEvent(ben.userId, 0));
            TestBackend.await(() -> !replies.threads.isEmpty());
            // The first, successful reply is cleared so that the next await waits for the failing
            // fetch's reply.
            replies.threads.clear();

            // From here on, GET /api/messages throws inside the test server, and the client
            // receives that as a 500 response.
            server.route("GET", "/api/messages", request -> {
                throw new IllegalStateException("thread store unavailable");
            });
            EventBus.getDefault().post(new MessageThreadRequestEvent(ben.userId, 0));
            TestBackend.await(() -> !replies.threads.isEmpty());

            assertFalse(replies.threads.get(0).isSuccessful());
            assertEquals(500, replies.threads.get(0).getResponse().code());
            // The thread stored by the first fetch is still there, one message with its text, so
            // the failed fetch neither cleared nor overwrote it.
            try (Realm realm = Realm.getDefaultInstance()) {
                List<ChatMessage> stored = realm.where(ChatMessage.class).equalTo("userID", ben.userId).findAll();
                assertEquals(1, stored.size());
                assertEquals("Hi Ana", stored.get(0).getContent());
            }
        } finally {
            EventBus.getDefault().unregister(replies);
            // Realm's default instance is shared across tests, so it is emptied here even after a
            // failure.
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.beginTransaction();
                realm.deleteAll();
                realm.commitTransaction();
            }
        }
    }
}
