/*
 * Before each test, signs an account in against the test backend and registers this test on the
 * default EventBus, so onTabSelected records every TabSelectedEvent posted. The test builds the
 * main screen and checks its five pager pages and its default home tab. It then moves between tabs
 * with a click on the messages container and with a posted LandingDestination, and compares the
 * recorded order of tabs. tearDown destroys the activity, unregisters from the bus and closes the
 * server, so each test must assign controller.
 */
package com.zentafen.matchlocal.flows.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.TopSpotStatus;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.server.Accounts;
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
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: a logged-in member sees the bottom bar's tabs, the view model gets the member's
 * Top Spot status from the server, and taps and destinations select tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {
    private BackendServer server;
    /**
     * Filled in post order; the final assertion expects [0, 3, 4]: home at start, then the
     * messages click, then the ME destination.
     */
    private final List<Integer> selectedTabs = new ArrayList<>();
    private ActivityController<LandingActivity> controller;

    @Subscribe
    public void onTabSelected(TabSelectedEvent event) {
        // Appends the tab index, so the list keeps both order and repeats.
        selectedTabs.add(event.getTab());
    }

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Accounts.Account anna = server.accounts().create("anna@example.org", "secret1", "anna");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("anna@example.org", "secret1"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + anna.userId + "\",\"handle\":\"anna\"}", CurrentUser.class));
        // Registration comes after the user is cached, so only events from the activity built
        // inside the test are recorded.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The messages tab's inbox stops listening to stored data that later tests change.
        controller.pause().stop().destroy();
        // The default bus is shared across tests, so unregistering stops this instance from
        // receiving a later test's events.
        EventBus.getDefault().unregister(this);
        server.close();
    }

    @Test
    public void memberSeesTheTabsAndMovesBetweenThem() throws Exception {
        controller = Robolectric.buildActivity(LandingActivity.class).setup();
        LandingActivity activity = controller.get();
        BottomBarLayout bar = activity.findViewById(R.id.bottomBarContainer);
        ViewPager pager = activity.findViewById(R.id.landingViewPager);
        // Five pages; the positions used below are 0 for home, 3 for messages and 4 for me.
        assertEquals(5, pager.getAdapter().getCount());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.containerHome).getVisibility());
        assertEquals("Messages", ((TextView) activity.findViewById(R.id.txtMessages)).getText().toString());
        assertTrue(activity.findViewById(R.id.imgHome).isSelected());
        // The member's Top Spot status comes from the server: one free Top Spot left.
        TestBackend.await(() -> activity.getViewModel().getTopSpotStatus().getValue() != null);
        assertEquals(TopSpotStatus.TopSpotState.REMAINING, activity.getViewModel().getTopSpotStatus().getValue().getState());

        activity.findViewById(R.id.containerMessages).performClick();
        // The click has to move the bottom bar itself, not just the pager, to position 3.
        assertEquals(3, bar.getPosition());
        assertTrue(activity.findViewById(R.id.txtMessages).isSelected());
        assertEquals("Messages", pager.getAdapter().getPageTitle(pager.getCurrentItem()));

        // The destination travels over the bus rather than through a direct call, so the wait
        // below covers its delivery.
        EventBus.getDefault().post(new LandingDestination("ME"));
        TestBackend.await(() -> bar.getPosition() == 4);
        // The leading 0 is the home tab selected when the screen opened; it is recorded because
        // registration happened in setUp.
        assertEquals(List.of(0, 3, 4), selectedTabs);
        assertEquals("Me", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
    }
}
