/*
 * Hosts SubTabbedFragment in a bare FragmentActivity, posts the first-page
 * ConversationsRequestEvent, and checks the Preferred and Other tabs against a backend where ana's
 * smart filter spans ages 30 to 40. setUp creates ben at 35 and carl at 22, so their conversations
 * fall on opposite sides of that range. It also posts the filter over raw HTTP before any screen
 * exists. Tests poll with waitFor, which keeps running the main looper. They then count tab pages
 * by fragment type, read badge texts from the tab strip, and check the pager's current item or the
 * next started activity.
 */
package com.zentafen.matchlocal.flows.messaging.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.events.messaging.ConversationsRequestEvent;
import com.zentafen.matchlocal.flows.messaging.smartfilter.SmartFilterSettingsActivity;
import com.zentafen.matchlocal.flows.messaging.zero.PreferredZeroStateFragment;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Year;

/**
 * The subscriber inbox's Preferred and Other tabs (nothing in the program places them yet; the
 * test hosts them): the server splits the member's conversations by her smart filter's age range,
 * the tabs follow its counts, an empty Preferred tab leads to Other, the filter icon opens the
 * smart filter.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriberInboxTabsTest {
    private BackendServer server;
    private Accounts.Account ana;
    private Accounts.Account ben;
    private Accounts.Account carl;
    /**
     * Stays null until open() runs.
     */
    private ActivityController<FragmentActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        ana = server.accounts().create("ana@example.org", "secret1", "ana");
        // 35 falls inside the filter's 30 to 40 range.
        ben = member("ben", 35);
        // 22 falls below the range.
        carl = member("carl", 22);
        // The same token serves the app's client and the raw filter request below.
        String token = server.accounts().openSession("ana@example.org", "secret1");
        ApiClient.getInstance().setAuthToken(token);
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + ana.userId
                + "\",\"handle\":\"ana\",\"isSubscriber\":true}", CurrentUser.class));
        // Ana's smart filter: members from 30 to 40
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.host() + "/api/messagefiltersettings").openConnection();
        // The filter is written straight to the backend, so it is in place before open() asks for
        // conversations.
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", token);
        c.setRequestProperty("Content-Type", "application/json");
        // setDoOutput must be set before getOutputStream can send a request body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"lAge\":30,\"uAge\":40}".getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and blocks for the reply. Any status other than 204
        // fails setUp.
        assertEquals(204, c.getResponseCode());
    }

    @After
    public void tearDown() {
        // JUnit still runs this method when setUp fails, for example on the 204 check, and
        // controller is then still null.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();
        }
    }

    @Test
    public void conversationsAreSplitByTheSmartFilterAndTheFilterIconOpensIt() throws Exception {
        // ben is inside the range and carl is outside it.
        server.messaging().send(ben.userId, ana.userId, "Hi Ana");
        server.messaging().send(carl.userId, ana.userId, "Hey");
        // carl's second message joins the same conversation.
        server.messaging().send(carl.userId, ana.userId, "Hello?");
        SubTabbedFragment tabs = open();

        ViewPager pager = tabs.getView().findViewById(R.id.pager);
        // Each tab holds a conversation, so both pages are lists.
        waitFor(() -> pages(tabs, ConversationsFragment.class) == 2);
        // one new conversation in each tab
        waitFor(() -> "(1)".contentEquals(badge(tabs, 0)) && "(1)".contentEquals(badge(tabs, 1)));
        // The Preferred tab, item 0, stays selected when it has conversations.
        assertEquals(0, pager.getCurrentItem());

        tabs.getView().findViewById(R.id.filterIcon).performClick();
        assertEquals(SmartFilterSettingsActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyPreferredTabLeadsToTheOtherMessages() throws Exception {
        // Only carl writes, so Preferred has no conversation and gets the zero state page.
        server.messaging().send(carl.userId, ana.userId, "Hey");
        SubTabbedFragment tabs = open();

        waitFor(() -> pages(tabs, PreferredZeroStateFragment.class) == 1 && pages(tabs, ConversationsFragment.class) == 1);
        View zero = tabs.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PreferredZeroStateFragment).findFirst().get().getView();
        // The sub text is polled because the tabs update after the counts arrive.
        waitFor(() -> ((TextView) zero.findViewById(R.id.zero_state_sub_text)).getText().toString().contains("1"));

        zero.findViewById(R.id.zero_state_cta).performClick();
        ViewPager pager = tabs.getView().findViewById(R.id.pager);
        // Item 1 is the Other tab.
        waitFor(() -> pager.getCurrentItem() == 1);
    }

    /** Hosts the tabs and asks for the inbox's first page, as the inbox host does. */
    private SubTabbedFragment open() throws Exception {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        ViewGroup root = controller.get().findViewById(android.R.id.content);
        SubTabbedFragment tabs = new SubTabbedFragment();
        // commitNow attaches the fragment and creates its view before this returns, so
        // tabs.getView() is ready for callers.
        controller.get().getSupportFragmentManager().beginTransaction().add(root.getId(), tabs).commitNow();
        EventBus.getDefault().post(new ConversationsRequestEvent(0, true));
        // Waiting until the request is in the backend's log confirms that the event reached a
        // subscriber.
        waitFor(() -> server.requests().contains("GET /api/conversations"));
        return tabs;
    }

    /** Lets the main looper's time run (the tabs update 100 ms after the counts) until the condition holds. */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The deadline is measured in wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 30_000; // as TestBackend.await (10 s timed out under a loaded machine)
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The AssertionError fails the calling test.
                throw new AssertionError("timed out");
            }
            // Each round advances the main looper's clock by 50 ms and runs what falls due. The 10
            // ms real sleep lets the backend's threads make progress.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The tab pages of the type now shown. */
    private static long pages(SubTabbedFragment tabs, Class<? extends Fragment> type) {
        // Only added fragments that have a view count, so pages already torn down or not yet
        // created are left out. The result is a long because Stream.count returns one.
        return tabs.getChildFragmentManager().getFragments().stream()
                .filter(f -> type.isInstance(f) && f.isAdded() && f.getView() != null).count();
    }

    private static CharSequence badge(SubTabbedFragment tabs, int position) {
        // The tab layout's first child is the strip that holds one view per tab, in tab order.
        ViewGroup strip = (ViewGroup) ((ViewGroup) tabs.getView().findViewById(R.id.tabLayout)).getChildAt(0);
        TextView badge = strip.getChildAt(position).findViewById(R.id.badgeView);
        // A hidden badge reads as "", so contentEquals("(1)") fails until the badge is shown.
        return badge.getVisibility() == View.VISIBLE ? badge.getText() : "";
    }

    private Accounts.Account member(String handle, int age) {
        Accounts.Account account = server.accounts().create(handle + "@example.org", "secret1", handle);
        // The birth date is January 1st of the current year minus age. A member made with 35 in
        // year Y is born in Y-35 and is 35 for all of year Y.
        account.birthDate = "01/01/" + (Year.now().getValue() - age);
        return account;
    }
}
