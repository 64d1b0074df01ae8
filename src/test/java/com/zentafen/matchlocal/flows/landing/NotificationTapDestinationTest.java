/*
 * Builds the main screen from a launch intent that carries a notification kind. It waits until the
 * bottom bar sits on the expected tab and that tab's fragment, found by tab(), has a pager with an
 * adapter. The inner page is then read from the fragment's mViewPager. A photo-like tap with
 * isrffsender set must land on page 1 of the notifications tab at position 2. A missed-connection
 * tap must land on page 1 of the two-page discover tab at position 1. tearDown destroys the
 * activity only when a test built it, then closes the server.
 */
package com.zentafen.matchlocal.flows.landing;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A notification tap opens the main screen on the tab and the inner page its destination names:
 * the tab is built on that first visit and turns to that page.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTapDestinationTest {
    private BackendServer server;
    private ActivityController<LandingActivity> controller;

    @After
    public void tearDown() {
        // Guarded because a test can stop before the controller is assigned.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void photoLikeTapOpensTheLikesPage() throws Exception {
        server = TestBackend.start();
        Accounts.Account ben = server.accounts().create("ben@example.org", "secret2", "ben");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ben@example.org", "secret2"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson(
                "{\"userId\":\"" + ben.userId + "\",\"handle\":\"ben\",\"gender\":\"Male\"}", CurrentUser.class));
        controller = Robolectric.buildActivity(LandingActivity.class,
                LandingActivity.createIntent(RuntimeEnvironment.getApplication())
                        .putExtra("notification_type", "photolike")
                        .putExtra("isrffsender", true)).setup();
        LandingActivity activity = controller.get();
        BottomBarLayout bar = activity.findViewById(R.id.bottomBarContainer);
        // All the conditions sit in one wait because the tab's fragment and its pager may appear
        // after setup returns. Each tab() call searches again, so a fragment replaced in the
        // meantime is still found.
        TestBackend.await(() -> bar.getPosition() == 2 && tab(activity, NotificationsFragment.class) != null
                && tab(activity, NotificationsFragment.class).mViewPager != null
                && tab(activity, NotificationsFragment.class).mViewPager.getAdapter() != null);
        // Page 1 rather than the default 0 shows that the tap's destination reached the inner
        // pager.
        assertEquals(1, tab(activity, NotificationsFragment.class).mViewPager.getCurrentItem());
    }

    @Test
    public void missedConnectionTapOpensTheMissedConnectionsPage() throws Exception {
        server = TestBackend.start();
        TestBackend.signInMember(server);
        controller = Robolectric.buildActivity(LandingActivity.class,
                LandingActivity.createIntent(RuntimeEnvironment.getApplication())
                        .putExtra("notification_type", "missedconnection")).setup();
        LandingActivity activity = controller.get();
        BottomBarLayout bar = activity.findViewById(R.id.bottomBarContainer);
        // Here the current page is part of the wait, so the check passes once page 1 is reached
        // even if the pager showed page 0 first.
        TestBackend.await(() -> bar.getPosition() == 1 && tab(activity, DiscoverFragment.class) != null
                && tab(activity, DiscoverFragment.class).mViewPager.getAdapter() != null
                && tab(activity, DiscoverFragment.class).mViewPager.getCurrentItem() == 1);
        // Two pages, so the missed-connections page at index 1 is the last one.
        assertEquals(2, tab(activity, DiscoverFragment.class).mViewPager.getAdapter().getCount());
    }

    /**
     * Searches the top-level fragments and one level of their children, and returns the first
     * instance of the type in list order. A fragment nested deeper, or one not yet added, gives
     * null.
     */
    private static <T extends Fragment> T tab(LandingActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            // Children are checked right after their parent, so a match inside an earlier
            // top-level fragment wins over a later top-level fragment.
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
        }
        return null;
    }
}
