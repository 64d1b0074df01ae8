package com.zentafen.matchlocal.flows.landing;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.zentafen.android.matchmobile.R;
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
 * A tap on a missed-connection notification opens the main screen on the discover tab's
 * missed-connections page, not on search.
 */
@RunWith(RobolectricTestRunner.class)
public class MissedConnectionNotificationTapTest {
    private BackendServer server;
    private ActivityController<LandingActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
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
        TestBackend.await(() -> bar.getPosition() == 1 && discover(activity) != null
                && discover(activity).mViewPager.getAdapter() != null
                && discover(activity).mViewPager.getCurrentItem() == 1);
        assertEquals(2, discover(activity).mViewPager.getAdapter().getCount());
    }

    private static DiscoverFragment discover(LandingActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DiscoverFragment) {
                return (DiscoverFragment) fragment;
            }
        }
        return null;
    }
}
