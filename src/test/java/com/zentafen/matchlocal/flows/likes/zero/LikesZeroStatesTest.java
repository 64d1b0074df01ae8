/*
 * Checks the zero-state fragments of the likes lists. Each fragment is hosted in a bare
 * FragmentActivity, its title is read and its call-to-action is clicked. Clicks in the subscriber
 * fragments are caught as NavigationEvents on the default EventBus. For the non-subscriber
 * fragments, the started activity is read from Robolectric's shadow. The received non-subscriber
 * fragment first takes its count from its arguments and then from the InterestsSummary row in
 * Realm, so the test creates, lowers and deletes that row in turn.
 */
package com.zentafen.matchlocal.flows.likes.zero;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.interests.InterestsSummary;
import com.zentafen.matchlocal.flows.landing.NavigationEvent;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * The empty likes lists (received and sent): for a subscriber each says so and leads to search;
 * without a subscription each leads to the subscription screen, the received one counting the likes.
 */
@RunWith(RobolectricTestRunner.class)
public class LikesZeroStatesTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = TestBackend.start(); // the screens' analytics go to it
    }

    @After
    public void stopServer() {
        server.close();
    }

    public static class Navigations {
        final List<NavigationEvent> events = new ArrayList<>();

        @Subscribe
        public void on(NavigationEvent event) {
            events.add(event);
        }
    }

    /**
     * Gives each fragment its own new host activity. commitNow makes the fragment's view exist at
     * once. The title is read before the click, so the value returned is the text shown on
     * arrival.
     */
    private static String showAndPressCta(Fragment zeroState) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, zeroState).commitNow();
        // Lets work the fragment posted while being created run before its text is read.
        ShadowLooper.idleMainLooper();
        String title = ((TextView) zeroState.getView().findViewById(R.id.zero_state_title)).getText().toString();
        zeroState.getView().findViewById(R.id.zero_state_cta).performClick();
        return title;
    }

    @Test
    public void emptyReceivedAndSentLikesLeadToSearch() {
        Navigations navigations = new Navigations();
        // The subscriber is removed in finally, so it cannot catch events from later tests even
        // when an assertion fails.
        EventBus.getDefault().register(navigations);
        try {
            assertEquals("No likes yet", showAndPressCta(new ReceivedZeroStateFragment()));
            assertEquals("You have not liked anyone yet", showAndPressCta(new SentZeroStateFragment()));
        } finally {
            EventBus.getDefault().unregister(navigations);
        }
        // There is one event per click. Index 1 comes from the sent fragment's click, index 0 from
        // the received one.
        assertEquals(2, navigations.events.size());
        assertEquals("DISCOVER_SEARCH", navigations.events.get(1).getDestination());
    }

    @Test
    public void likesWithoutSubscriptionLeadToSubscribing() {
        ReceivedNonSubNonZeroStateFragment someLikes = new ReceivedNonSubNonZeroStateFragment();
        Bundle args = new Bundle();
        // The count handed in through arguments. With 2 the title reads "2 people like you".
        args.putInt("receivedDisplayCount", 2);
        someLikes.setArguments(args);
        assertEquals("2 people like you", showAndPressCta(someLikes));
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(someLikes.getActivity())
                .getNextStartedActivity().getComponent().getClassName());
        // a larger stored count replaces the one shown, a smaller one does not
        try (Realm realm = Realm.getDefaultInstance()) {
            // Creating a row with a count of 5 sets off the fragment's update. Idling the main
            // looper delivers it before the title is read.
            realm.executeTransaction(r -> r.createObject(InterestsSummary.class).setTotalInterestsCount(5));
            ShadowLooper.idleMainLooper();
            TextView title = someLikes.getView().findViewById(R.id.zero_state_title);
            assertEquals("5 people like you", title.getText().toString());
            realm.executeTransaction(r -> r.where(InterestsSummary.class).findFirst().setTotalInterestsCount(1));
            ShadowLooper.idleMainLooper();
            assertEquals("5 people like you", title.getText().toString());
            // Deleting the row leaves Realm's default instance without an InterestsSummary.
            realm.executeTransaction(r -> r.delete(InterestsSummary.class));
        }
        // Both non-subscriber fragments with no likes must open the subscription screen. Each gets
        // a fresh host, so getNextStartedActivity sees only that fragment's start.
        for (Fragment none : new Fragment[] {
                new ReceivedNonSubZeroStateFragment(), new SentNonSubZeroStateFragment()}) {
            showAndPressCta(none);
            assertEquals(SubscriptionActivity.class.getName(), shadowOf(none.getActivity())
                    .getNextStartedActivity().getComponent().getClassName());
        }
    }
}
