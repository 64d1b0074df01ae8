/*
 * Drives the landing screen's messages tab against an in-process test backend and checks that the
 * inbox list follows the conversations the backend holds. Each test seeds messages through
 * server.messaging() and opens LandingActivity. It then taps the messages container and polls with
 * TestBackend.await until the list's adapter count and laid-out rows match. Assertions then read
 * row views, or query the backend's counts and the default Realm. setUp signs ana in on the shared
 * ApiClient and caches her as a subscriber, so every request the app makes is made as her.
 * tearDown destroys the activity, closes the backend and empties Realm, so nothing stored leaks
 * into the next test.
 */
package com.zentafen.matchlocal.flows.messaging.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.interactions.InteractionCounts;
import com.zentafen.android.networklib.model.messaging.Conversation;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.events.messaging.ConversationsRequestEvent;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * The main screen's messages tab: a subscriber's inbox lists the conversations the server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {
    /**
     * A fresh backend per test, started in setUp and closed in tearDown.
     */
    private BackendServer server;
    /**
     * The signed-in member whose inbox is shown; ben only sends to her.
     */
    private Accounts.Account ana;
    private Accounts.Account ben;
    /**
     * Set by openInbox or by the test itself; tearDown calls pause() on it with no null check, so
     * every test here assigns it.
     */
    private ActivityController<LandingActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        ana = server.accounts().create("ana@example.org", "secret1", "ana");
        ben = server.accounts().create("ben@example.org", "secret2", "ben");
        // The session is opened only after ana's account exists, and the token goes onto the
        // ApiClient singleton that the app's requests use.
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ana@example.org", "secret1"));
        // Gson builds the CurrentUser from a JSON string with ana's id spliced in; isSubscriber
        // true selects the subscriber inbox that these tests cover.
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + ana.userId
                + "\",\"handle\":\"ana\",\"isSubscriber\":true}", CurrentUser.class));
    }

    @After
    public void tearDown() {
        // The inbox stops listening to the stored conversations, which later tests change.
        controller.pause().stop().destroy();
        // The backend is closed before Realm is cleared, so no late reply can write conversations
        // back after deleteAll.
        server.close();
        try (Realm realm = Realm.getDefaultInstance()) {
            // deleteAll must run inside a write transaction; try-with-resources closes the Realm
            // instance afterwards.
            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();
        }
    }

    /** Opens the messages tab (one message received, as the app keeps the counts) and waits for its rows. */
    private RecyclerView openInbox(int rows) throws Exception {
        // The counts are written before the activity is built, so they are already stored when the
        // landing screen starts.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            realm.copyToRealm(new Gson().fromJson("{\"messages\":{\"receivedCount\":1},"
                    + "\"replyForFreeMessages\":{}}", InteractionCounts.class));
            realm.commitTransaction();
        }
        // setup() takes the activity through create, start and resume, so the tab container is
        // clickable at once.
        controller = Robolectric.buildActivity(LandingActivity.class).setup();
        LandingActivity activity = controller.get();
        activity.findViewById(R.id.containerMessages).performClick();
        // The conversations list is inflated only after the tab switch, so the lookup is polled
        // until it stops returning null.
        TestBackend.await(() -> activity.findViewById(R.id.conversations_list_view) != null);
        RecyclerView list = activity.findViewById(R.id.conversations_list_view);
        // Waiting for at least one laid-out child as well as the adapter count lets callers use
        // findViewHolderForAdapterPosition(0) straight away. rows counts the conversations plus
        // the trailing safety tips row, so one conversation needs openInbox(2).
        TestBackend.await(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return list;
    }

    /**
     * Depth-first search through the fragments of manager and of each fragment's child manager. A
     * matching fragment is returned before its own children are searched, and null comes back when
     * none matches.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T inner = find(fragment.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * measure(0, 0) passes an unspecified spec and the layout then gives the list a 1080 by 1920
     * area, so view holders exist for the rows that fit. position must be one of those rows.
     */
    private static String handleAt(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.handle)).getText().toString();
    }

    @Test
    public void aConversationDeletedFromItsMenuLeavesTheServerAndTheRefreshedList() throws Exception {
        // Only this test needs a third sender.
        Accounts.Account cy = server.accounts().create("cy@example.org", "secret3", "cy");
        server.messaging().send(ben.userId, ana.userId, "Hi Ana");
        // cy writes after ben, so cy's conversation is the newest and takes position 0.
        server.messaging().send(cy.userId, ana.userId, "Hello from Cy");
        // cy, ben, the safety tips row
        RecyclerView list = openInbox(3);
        assertEquals("cy", handleAt(list, 0));

        // The overflow icon opens a PopupMenu, and ShadowPopupMenu hands back the latest one
        // shown.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.overflow_icon).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem delete = menu.getMenu().findItem(R.id.conversation_delete);
        // The delete item is passed straight to the popup's click listener instead of being tapped
        // on a rendered menu.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(delete);
        // The sender filter accepts everyone, so receivedCount dropping from 2 to 1 means only
        // ben's conversation is left on the server.
        TestBackend.await(() -> server.messaging().counts(ana.userId, sender -> true).get("receivedCount").getAsInt() == 1);

        // the list keeps its rows until it is refreshed
        find(controller.get().getSupportFragmentManager(), ConversationsFragment.class).onRefresh();
        // 2 is ben's conversation plus the safety tips row.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("ben", handleAt(list, 0));
    }

    /** No message counts stored yet: the server's conversations are listed, and the list stays as they load again. */
    @Test
    public void theConversationsAreListedAndKeptWhenNoCountsAreStored() throws Exception {
        // No InteractionCounts are stored here, which is why the steps of openInbox are written
        // out inline.
        server.messaging().send(ben.userId, ana.userId, "Hi Ana");
        controller = Robolectric.buildActivity(LandingActivity.class).setup();
        LandingActivity activity = controller.get();
        activity.findViewById(R.id.containerMessages).performClick();
        TestBackend.await(() -> activity.findViewById(R.id.conversations_list_view) != null);
        RecyclerView list = activity.findViewById(R.id.conversations_list_view);
        // 2 is ben's conversation plus the safety tips row.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        // The instance shown before the refresh, compared by identity below.
        ConversationsFragment shown = find(activity.getSupportFragmentManager(), ConversationsFragment.class);

        shown.onRefresh();
        // awaitReplies lets the backend's replies to the refresh be handled before the fragments
        // are checked again.
        TestBackend.awaitReplies();

        // assertSame fails if the refresh replaced the list fragment with another instance, for
        // example a zero state.
        assertSame(shown, find(activity.getSupportFragmentManager(), ConversationsFragment.class));
    }

    @Test
    public void scrollingToTheEndOfTheInboxLoadsTheNextPage() throws Exception {
        // PAGE_SIZE + 2 members each start one conversation, so the server holds two more than one
        // page.
        for (int i = 0; i < ConversationsRequestEvent.PAGE_SIZE + 2; i++) {
            Accounts.Account writer = server.accounts().create("m" + i + "@example.org", "secret9", "m" + i);
            server.messaging().send(writer.userId, ana.userId, "Hello " + i);
        }
        // the first page and the safety tips row
        RecyclerView list = openInbox(ConversationsRequestEvent.PAGE_SIZE + 1);

        // With PAGE_SIZE conversations and the safety row, position PAGE_SIZE is the last row,
        // which is where the next page is asked for.
        list.smoothScrollToPosition(ConversationsRequestEvent.PAGE_SIZE);
        TestBackend.await(() -> {
            // A smooth scroll advances only as the main looper's clock runs, so every poll moves
            // that clock on by 100 ms.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // PAGE_SIZE + 3 is all PAGE_SIZE + 2 conversations plus the safety row.
            return list.getAdapter().getItemCount() == ConversationsRequestEvent.PAGE_SIZE + 3;
        });
        // the oldest two came with page 1
        try (Realm realm = Realm.getDefaultInstance()) {
            // m0 wrote first, so its conversation is the oldest. Finding it stored with its
            // content shows that the second page's data reached Realm.
            assertEquals("Hello 0", realm.where(Conversation.class).equalTo("handle", "m0").findFirst().getContent());
        }
    }

    @Test
    public void aSubscriberWithoutConversationsIsSentToTheSearch() throws Exception {
        // Nothing is sent and no counts are stored, so the backend returns an empty inbox.
        controller = Robolectric.buildActivity(LandingActivity.class).setup();
        LandingActivity activity = controller.get();
        activity.findViewById(R.id.containerMessages).performClick();
        // the server's empty inbox leads to the zero state
        TestBackend.await(() -> server.requests().contains("GET /api/conversations")
                && activity.findViewById(R.id.lazy_load_messages).findViewById(R.id.zero_state_cta) != null);
        ViewPager tabs = activity.findViewById(R.id.landingViewPager);
        // Tapping the messages container selected pager item 2.
        assertEquals(2, tabs.getCurrentItem());

        activity.findViewById(R.id.lazy_load_messages).findViewById(R.id.zero_state_cta).performClick();
        // The zero state's call to action moves the pager from item 2 to item 1.
        TestBackend.await(() -> tabs.getCurrentItem() == 1);
    }

    @Test
    public void openingAnUnreadConversationMarksItReadOnTheServer() throws Exception {
        server.messaging().send(ben.userId, ana.userId, "Hi Ana");
        RecyclerView list = openInbox(2);
        // Right after loading, the server still counts ben's message as new.
        assertEquals(1, server.messaging().counts(ana.userId, sender -> true).get("newReceivedCount").getAsInt());

        // Row 0 is ben's conversation, the only one.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestBackend.await(() -> server.messaging().counts(ana.userId, sender -> true).get("newReceivedCount").getAsInt() == 0);
        // the inbox is fetched again after the read mark: the row shows no new message
        TestBackend.await(() -> {
            // Each poll opens a new Realm instance, so it reads what the refetch has written by
            // then.
            try (Realm realm = Realm.getDefaultInstance()) {
                return realm.where(Conversation.class).equalTo("otherUserId", ben.userId).findFirst().getNewMessageCount() == 0;
            }
        });
    }

    @Test
    public void messagesTabListsTheConversationsOfTheServer() throws Exception {
        server.messaging().send(ben.userId, ana.userId, "Hi Ana");
        // The returned account is not used; the call is made for its effect on the backend's
        // record of ben.
        server.accounts().bySession(server.accounts().openSession("ben@example.org", "secret2")); // ben is on the app
        // The member's interaction counts, as the app keeps them: one message received.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            realm.copyToRealm(new Gson().fromJson("{\"messages\":{\"receivedCount\":1},"
                    + "\"replyForFreeMessages\":{}}", InteractionCounts.class));
            realm.commitTransaction();
        }
        controller = Robolectric.buildActivity(LandingActivity.class).setup();
        LandingActivity activity = controller.get();

        activity.findViewById(R.id.containerMessages).performClick();
        TestBackend.await(() -> activity.findViewById(R.id.conversations_list_view) != null);
        RecyclerView list = activity.findViewById(R.id.conversations_list_view);
        // This test only needs some row to be laid out, so it does not check an exact count.
        TestBackend.await(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);

        // ben's conversation first (newest), then the safety tips row.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("ben", ((TextView) row.itemView.findViewById(R.id.handle)).getText().toString());
        assertEquals("Hi Ana", ((TextView) row.itemView.findViewById(R.id.latestMessage)).getText().toString());
        // The dot is expected to show the online drawable, matching ben's active session opened
        // above.
        ImageView dot = row.itemView.findViewById(R.id.dotConversationItem);
        assertEquals(View.VISIBLE, dot.getVisibility());
        // The shadow of the drawable gives the resource id it was inflated from, which the view
        // alone does not expose.
        assertEquals(R.drawable.ic_generic_online, shadowOf(dot.getDrawable()).getCreatedFromResId());
    }
}
