package com.zentafen.matchlocal.flows.landing;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.zentafen.android.matchmobile.R;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A notification tap or a link that opens the main screen turns it to the tab it names.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRouterTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void notificationAndLinkOpenTheirTabs() throws Exception {
        server = TestBackend.start();
        Intent push = LandingActivity.createIntent(RuntimeEnvironment.getApplication())
                .putExtra("notification_type", "email")
                .putExtra("deep_link_action", "com.zentafen.intent.action.ACTION_LAUNCH_EMAIL_DASH");
        ActivityController<LandingActivity> controller = Robolectric.buildActivity(LandingActivity.class, push).setup();
        BottomBarLayout bar = controller.get().findViewById(R.id.bottomBarContainer);
        TestBackend.await(() -> bar.getPosition() == 3);

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/home/index.aspx?uid=abc")));
        TestBackend.await(() -> bar.getPosition() == 0);
    }
}
