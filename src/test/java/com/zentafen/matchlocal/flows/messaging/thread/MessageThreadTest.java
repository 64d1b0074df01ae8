/*
 * Opens MessagesActivity against the test backend, either straight from an intent or from a tapped
 * inbox row, and checks what the thread list, compose box, header and toasts show and what the
 * backend stores. Every controller built goes into controllers, so tearDown can destroy them all.
 * tearDown also unregisters this test from EventBus when a test registered it, closes the backend
 * and empties Realm. onThreadReply keeps the latest MessageThreadResponseEvent in a volatile
 * field, which tests poll from their own thread. Before reading rows, the list is laid out very
 * tall so that each message has a row view.
 */
package com.zentafen.matchlocal.flows.messaging.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.interactions.InteractionCounts;
import com.zentafen.android.networklib.model.RealmString;
import com.zentafen.android.networklib.model.SearchProfile;
import com.zentafen.android.networklib.model.messaging.ChatMessage;
import com.zentafen.android.networklib.model.response.IceBreakersResultRealm;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.cache.IceBreakerCache;
import com.zentafen.matchlocal.events.CommunicationBulkSendRequestEvent;
import com.zentafen.matchlocal.events.messaging.MessageThreadRequestEvent;
import com.zentafen.matchlocal.events.messaging.MessageThreadResponseEvent;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.messaging.data.ChatUser;
import com.zentafen.matchlocal.flows.messaging.util.MessageDateFormatter;
import com.zentafen.matchlocal.flows.profile.ProfileActivity;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.MessagingEndpoints;
import com.zentafen.server.TestBackend;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The message thread with one member: it shows the server's messages of the thread, pages through
 * them, sends what the member writes, and keeps what it has when the server cannot give the thread.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageThreadTest {
    private BackendServer server;
    private Accounts.Account ana;
    private Accounts.Account ben;
    /**
     * Holds each activity opened in a test, including the landing screen, so none outlives its
     * test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * EventBus writes this on the thread that posted the reply, and the test reads it inside
     * await; volatile makes the write visible to that read.
     */
    private volatile MessageThreadResponseEvent threadReply;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        ana = server.accounts().create("ana@example.org", "secret1", "ana");
        ben = server.accounts().create("ben@example.org", "secret2", "ben");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ana@example.org", "secret1"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + ana.userId
                + "\",\"handle\":\"ana\",\"isSubscriber\":true}", CurrentUser.class));
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        // Only the failed-thread test registers; the check keeps the others from unregistering an
        // object that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        server.close();
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();
        }
    }

    /**
     * Default thread mode, so it runs on whichever thread posts the response.
     */
    @Subscribe
    public void onThreadReply(MessageThreadResponseEvent event) {
        // Overwritten on each reply, so it keeps only the latest.
        threadReply = event;
    }

    private MessagesActivity openThread(Intent intent) {
        // setup() runs the activity to resumed, which is when it asks for the thread.
        ActivityController<MessagesActivity> controller = Robolectric.buildActivity(MessagesActivity.class, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private MessagesActivity openThread(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessagesActivity.class);
        // The thread partner travels as a ChatUser under the CHAT_USER extra.
        intent.putExtra("CHAT_USER", ChatUser.fromUserId(userId));
        return openThread(intent);
    }

    /** The texts the thread list shows, top to bottom. */
    private static List<String> shownTexts(MessagesActivity activity) {
        RecyclerView list = activity.findViewById(R.id.messages_thread_list);
        // An exact 1080 by 100000 pixel area lets the RecyclerView lay out a child for every
        // message in these tests, not only the first screenful.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100_000);
        List<String> texts = new ArrayList<>();
        // Children are read in layout order, so the result is top to bottom. Each row must carry a
        // messageText TextView.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.messageText)).getText().toString());
        }
        return texts;
    }

    private static int shownCount(MessagesActivity activity) {
        // Only the adapter count is read, so this needs no layout and is cheap to poll.
        return ((RecyclerView) activity.findViewById(R.id.messages_thread_list)).getAdapter().getItemCount();
    }

    @Test
    public void aConversationOpenedFromTheInboxShowsTheServersMessages() throws Exception {
        server.messaging().send(ben.userId, ana.userId, "Hi Ana");
        server.messaging().send(ana.userId, ben.userId, "Hi Ben, how are you?");
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            // Stored counts showing one received message, as in InboxTest's openInbox.
            realm.copyToRealm(new Gson().fromJson("{\"messages\":{\"receivedCount\":1},"
                    + "\"replyForFreeMessages\":{}}", InteractionCounts.class));
            realm.commitTransaction();
        }
        ActivityController<LandingActivity> landing = Robolectric.buildActivity(LandingActivity.class).setup();
        controllers.add(landing);
        LandingActivity activity = landing.get();
        activity.findViewById(R.id.containerMessages).performClick();
        TestBackend.await(() -> activity.findViewById(R.id.conversations_list_view) != null);
        RecyclerView inbox = activity.findViewById(R.id.conversations_list_view);
        TestBackend.await(() -> inbox.getAdapter().getItemCount() > 0 && inbox.getChildCount() > 0);

        inbox.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records the started intent instead of launching the activity, so the thread
        // is opened by hand with that same intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessagesActivity.class.getName(), started.getComponent().getClassName());
        MessagesActivity thread = openThread(started);

        // One message from each side of the conversation.
        TestBackend.await(() -> shownCount(thread) == 2);
        // The older message is listed first.
        assertEquals(List.of("Hi Ana", "Hi Ben, how are you?"), shownTexts(thread));
        assertTrue(thread.findViewById(R.id.messages_thread_list).isShown());
        // The commonalities layout stays hidden once the thread has messages.
        assertFalse(thread.findViewById(R.id.commonalities_layout).isShown());
    }

    @Test
    public void aSentMessageReachesThePartnersThreadOnTheServer() throws Exception {
        MessagesActivity thread = openThread(ben.userId);
        EditText box = thread.findViewById(R.id.messageBox);

        // A new thread with ben, which holds no messages on the server yet.
        box.setText("Coffee on Sunday?");
        thread.findViewById(R.id.send_icon).performClick();

        TestBackend.await(() -> !server.messaging().between(ben.userId, ana.userId).isEmpty());
        MessagingEndpoints.Message stored = server.messaging().between(ben.userId, ana.userId).get(0);
        // The stored message is from ana, the signed-in member.
        assertEquals(ana.userId, stored.from);
        assertEquals("Coffee on Sunday?", stored.content);
        // The compose box is cleared once the message is sent.
        assertEquals("", box.getText().toString());
        TestBackend.await(() -> shownTexts(thread).contains("Coffee on Sunday?"));
    }

    @Test
    public void aTemplateMessageTheServerRefusesIsNotToastedAsSent() throws Exception {
        MessagesActivity thread = openThread(ben.userId);

        // a template message to a member the server no longer has
        EventBus.getDefault().post(new CommunicationBulkSendRequestEvent(38, "Nice profile!", "gone-member"));

        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // Any toast counts as long as it is not the sent confirmation.
        assertNotEquals(thread.getString(R.string.txt_message_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBlankMessageIsNotSentAndBracketsAreTakenOut() throws Exception {
        MessagesActivity thread = openThread(ben.userId);
        EditText box = thread.findViewById(R.id.messageBox);
        View send = thread.findViewById(R.id.send_icon);

        box.setText("   ");
        assertFalse(send.isEnabled());
        // performClick calls the click listener even on a disabled view, so this also checks that
        // blank text is not sent.
        send.performClick();
        // Any send the click started gets to run before the next step.
        ShadowLooper.idleMainLooper();

        box.setText("see <you> {soon}");
        assertTrue(send.isEnabled());
        send.performClick();

        TestBackend.await(() -> !server.messaging().between(ben.userId, ana.userId).isEmpty());
        List<MessagingEndpoints.Message> stored = server.messaging().between(ben.userId, ana.userId);
        // Exactly one message is stored, so the blank text never reached the backend.
        assertEquals(1, stored.size());
        // The angle and curly brackets are removed and the words between them are kept: "see <you>
        // {soon}" becomes "see you soon".
        assertEquals("see you soon", stored.get(0).content);
    }

    @Test
    public void theThreadShowsTheNewestPageFirstAndLoadsOlderPages() throws Exception {
        // Messages 1 to 25 in sending order, so message 25 is the newest.
        for (int i = 1; i <= 25; i++) {
            server.messaging().send(ben.userId, ana.userId, "message " + i);
        }
        MessagesActivity thread = openThread(ben.userId);
        TestBackend.await(() -> shownCount(thread) == MessageThreadRequestEvent.PAGE_SIZE);
        List<String> firstPage = shownTexts(thread);
        // The first page holds the newest messages, and message 5 is older than all of them.
        assertFalse(firstPage.contains("message 5"));
        assertTrue(firstPage.contains("message 25"));

        // what the thread's load-more asks for
        EventBus.getDefault().post(new MessageThreadRequestEvent(ben.userId, 1));

        // After page 1 the list holds all 25 messages.
        TestBackend.await(() -> shownCount(thread) == 25);
        assertTrue(shownTexts(thread).contains("message 1"));
    }

    @Test
    public void aThreadTheServerCannotGiveKeepsTheMessagesStoredBefore() throws Exception {
        // Registered before the thread opens so that its reply is not missed.
        EventBus.getDefault().register(this);
        String goneUserId = "gone-member";
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            // createObject with primary key 7 must run inside the write transaction.
            ChatMessage earlier = realm.createObject(ChatMessage.class, 7L);
            earlier.setContent("See you there");
            earlier.setSentDate("2026-12-01T10:00:00");
            earlier.setUserID(goneUserId);
            // The message is marked as sent by the member, in a thread the backend cannot give.
            earlier.setSender(true);
            realm.commitTransaction();
        }

        MessagesActivity thread = openThread(goneUserId);
        TestBackend.await(() -> threadReply != null);

        // The server's answer for the thread is a failure.
        assertFalse(threadReply.isSuccess());
        // The message stored before the failure is still listed.
        TestBackend.await(() -> shownCount(thread) == 1);
        assertEquals(List.of("See you there"), shownTexts(thread));
    }

    @Test
    public void theStoredIceBreakersAreOfferedAsStartersAndAPickedOneGoesIntoTheComposeBox() throws Exception {
        IceBreakersResultRealm iceBreakers = new IceBreakersResultRealm();
        // One generic question, so the starters list should hold exactly one item.
        iceBreakers.getGenericDefaultIceBreakerQuestions().add(new RealmString("What made you smile today?"));
        IceBreakerCache.saveIceBreakers(iceBreakers);

        MessagesActivity thread = openThread(ben.userId);
        RecyclerView starters = thread.findViewById(R.id.communication_starter_recycler_view);
        // The adapter is attached asynchronously, so the wait checks it is non-null before
        // counting.
        TestBackend.await(() -> starters.getAdapter() != null && starters.getAdapter().getItemCount() == 1);
        // Laying the list out makes child 0 exist for the click.
        starters.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        starters.layout(0, 0, 1080, 2000);
        View row = starters.getChildAt(0);
        assertEquals("What made you smile today?",
                ((TextView) row.findViewById(R.id.communication_starter_item_text)).getText().toString());

        row.performClick();

        // Picking the starter fills the compose box at once, with no wait.
        assertEquals("What made you smile today?", ((EditText) thread.findViewById(R.id.messageBox)).getText().toString());
    }

    @Test
    public void tappingTheToolbarOpensThePartnersProfile() throws Exception {
        MessagesActivity thread = openThread(ben.userId);

        // The toolbar itself takes the click, not a child view of it.
        thread.findViewById(R.id.toolbar).performClick();

        Intent started = shadowOf(thread).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aThreadOpenedFromASearchResultShowsThePartnerWasActiveLately() throws Exception {
        SearchProfile result = new SearchProfile();
        result.setUserId(ben.userId);
        result.setHandle("ben");
        // A last active date of today, formatted by the app's own date formatter.
        result.setLastActiveDate(MessageDateFormatter.getCurrentDate());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessagesActivity.class);
        intent.putExtra("CHAT_USER", ChatUser.fromSearchProfile(result));

        MessagesActivity thread = openThread(intent);
        // awaitReplies lets the thread's backend replies be handled before the header is checked.
        TestBackend.awaitReplies();

        assertEquals(View.VISIBLE, thread.findViewById(R.id.headerOnlineIcon).getVisibility());
    }
}
