/*
 * Checks the messages tab of LandingActivity for a member who is not a subscriber, against the
 * test backend. setUp gives the member a session and a cached CurrentUser with isSubscriber false,
 * and has the second member send one message. openMessagesAfterAReplyForFree seeds interaction
 * counts in Realm before the activity starts, opens the messages tab, and finds the inbox pager by
 * walking the view tree. tearDown pauses, stops and destroys the stored controller, so every test
 * must set it, then closes the server and empties Realm.
 */
package com.zentafen.matchlocal.flows.messaging.list;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.AbTest;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.interactions.InteractionCounts;
import com.zentafen.android.networklib.model.response.AbTestResult;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.events.InteractionsCountRequestEvent;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import io.realm.Realm;
import io.realm.RealmList;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The messages tab of a member who is not a subscriber: once a reply-for-free message came in, the
 * inbox shows two tabs, the second listing the conversations of the server; in the free test's
 * variant, each time the messages tab comes into view, the free tab shows first.
 */
@RunWith(RobolectricTestRunner.class)
public class InboxTabsTest {
    private BackendServer server;
    private ActivityController<LandingActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Accounts.Account ana = server.accounts().create("ana@example.org", "secret1", "ana");
        Accounts.Account ben = server.accounts().create("ben@example.org", "secret2", "ben");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ana@example.org", "secret1"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + ana.userId
                + "\",\"handle\":\"ana\",\"isSubscriber\":false}", CurrentUser.class));
        server.messaging().send(ben.userId, ana.userId, "Hi Ana, reply for free");
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.close();
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();
        }
    }

    /** The inbox tabs' pager (the main screen has a pager of its own). */
    private static ViewPager tabsPager(View view) {
        // The main screen has its own pager, so a pager matches only when its adapter class is
        // nested in RegTabbedFragment. Otherwise the search goes depth first through the children
        // and returns null when nothing matches.
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null
                && ((ViewPager) view).getAdapter().getClass().getEnclosingClass() == RegTabbedFragment.class) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = tabsPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the main screen's messages tab once a reply-for-free message came in; gives the inbox tabs' pager. */
    private ViewPager openMessagesAfterAReplyForFree() throws Exception {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            // The counts give one received message and one received reply-for-free message. They
            // are in Realm before the activity first reads them.
            realm.copyToRealm(new Gson().fromJson("{\"messages\":{\"receivedCount\":1},"
                    + "\"replyForFreeMessages\":{\"receivedCount\":1}}", InteractionCounts.class));
            realm.commitTransaction();
        }
        controller = Robolectric.buildActivity(LandingActivity.class).setup();
        LandingActivity activity = controller.get();
        activity.findViewById(R.id.containerMessages).performClick();
        // The inbox is built after the click, so the test polls until the pager exists and then
        // looks it up again to return it.
        TestBackend.await(() -> tabsPager(activity.getWindow().getDecorView()) != null);
        return tabsPager(activity.getWindow().getDecorView());
    }

    @Test
    public void aReplyForFreeGivesTheTabsAndTheSecondListsTheServersConversations() throws Exception {
        ViewPager pager = openMessagesAfterAReplyForFree();
        LandingActivity activity = controller.get();
        // There are exactly two pages, and the second is titled with the app's second-tab string.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.msgs_reg_tab2_title), pager.getAdapter().getPageTitle(1).toString());

        pager.setCurrentItem(1);
        // The list exists only after the second page is created. Its rows follow once the server's
        // conversations arrive and the RecyclerView lays them out.
        TestBackend.await(() -> activity.findViewById(R.id.conversations_list_view) != null);
        RecyclerView list = activity.findViewById(R.id.conversations_list_view);
        TestBackend.await(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // The first row shows the handle of the member who sent the message in setUp.
        assertEquals("ben", ((TextView) row.itemView.findViewById(R.id.handle)).getText().toString());
    }

    @Test
    public void inTheFreeTestComingBackToMessagesShowsTheFreeTabFirst() throws Exception {
        // The free test's A/B record is saved before the activity starts, so it applies from the
        // first time the tab opens.
        AbTest freeTest = new AbTest();
        freeTest.setName("android.free.test.a2");
        freeTest.setVariantName("test1");
        freeTest.setIsInTest(true);
        RealmList<AbTest> tests = new RealmList<>();
        tests.add(freeTest);
        AbTestFlags.saveAbTests(new AbTestResult(tests));
        ViewPager pager = openMessagesAfterAReplyForFree();
        LandingActivity activity = controller.get();
        // In this variant the pager opens on the second tab, index 1.
        assertEquals(1, pager.getCurrentItem());

        // Moves to the first tab, leaves for the home tab and comes back, idling the looper so
        // each switch runs.
        pager.setCurrentItem(0);
        activity.findViewById(R.id.containerHome).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.containerMessages).performClick();
        ShadowLooper.idleMainLooper();

        // Index 1 again shows that the choice is applied each time the tab returns, not only when
        // it first opens.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aPaidMessageWaitingShowsThePrimerWithTheServersCount() throws Exception {
        // the counts are asked as a push in the foreground asks them, and stored
        EventBus.getDefault().post(new InteractionsCountRequestEvent());
        // Opens a fresh Realm for each poll, closed by try-with-resources, until the counts
        // fetched from the server are stored.
        TestBackend.await(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                return realm.where(InteractionCounts.class).findFirst() != null;
            }
        });
        // Unlike the other tests, this one seeds no counts by hand, so the activity starts with
        // the counts the server returned.
        controller = Robolectric.buildActivity(LandingActivity.class).setup();
        LandingActivity activity = controller.get();

        activity.findViewById(R.id.containerMessages).performClick();
        View inbox = activity.findViewById(R.id.lazy_load_messages);
        TestBackend.await(() -> inbox.findViewById(R.id.zero_state_title) != null);
        // The zero state title shows the server's count of one waiting message.
        assertEquals("1 message is waiting for you",
                ((TextView) inbox.findViewById(R.id.zero_state_title)).getText().toString());
    }
}
