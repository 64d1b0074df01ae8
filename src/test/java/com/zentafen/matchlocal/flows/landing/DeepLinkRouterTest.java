/*
 * Drives the main screen through Robolectric with intents carrying notification extras or VIEW
 * links. Each test then reads either the bottom bar's position or the next activity the screen
 * started. Routing depends on the combination of "notification_type", "deep_link_action" and
 * "sender_user_id", and for the viewed-me kind also on whether the cached current user is a
 * subscriber. Each test starts its own backend into the shared server field, and tearDown closes
 * it after every test.
 */
package com.zentafen.matchlocal.flows.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.matchevents.MatchEventsActivity;
import com.zentafen.matchlocal.flows.myprofile.MyProfileG4Activity;
import com.zentafen.matchlocal.flows.profile.ProfileActivity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.flows.whoviewedme.ViewedMeActivity;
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
        // Runs after each test so that no backend outlives the test that started it.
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
        // Position 3 is the tab the email dashboard action selects. The wait covers a switch that
        // happens after setup returns.
        TestBackend.await(() -> bar.getPosition() == 3);

        // newIntent hands a second intent to the activity that is already running, so this checks
        // routing of a link that arrives while the screen is open. A home path moves the bar back
        // to position 0.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/home/index.aspx?uid=abc")));
        TestBackend.await(() -> bar.getPosition() == 0);
    }

    @Test
    public void aLinkToTheSiteWithoutAPathKeepsTheMainScreen() throws Exception {
        server = TestBackend.start();
        ActivityController<LandingActivity> controller = Robolectric.buildActivity(LandingActivity.class,
                LandingActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org")));
        // A link to the bare site carries no path to route, and the only requirement is that the
        // screen does not finish.
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void eachNotificationTapOpensItsScreenAndPaidOnesAskAFreeMemberToSubscribe() throws Exception {
        server = TestBackend.start();
        ActivityController<LandingActivity> controller = Robolectric.buildActivity(LandingActivity.class,
                LandingActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        // No user has been cached yet in this test, so the viewed-me tap is sent to the
        // subscription screen instead of the viewed-me list.
        assertEquals(SubscriptionActivity.class, opened(controller, "viewedme", null));

        // Caching a subscriber is what changes the result of the same viewed-me tap on the next
        // line.
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"u1\",\"isSubscriber\":true}", CurrentUser.class));
        assertEquals(ViewedMeActivity.class, opened(controller, "viewedme", null));
        assertEquals(ProfileActivity.class, opened(controller, "other", "ACTION_LAUNCH_SENDER_PROFILE"));
        assertEquals(MyProfileG4Activity.class, opened(controller, "other", "ACTION_LAUNCH_MY_PROFILE"));
        assertEquals(MatchEventsActivity.class, opened(controller, "other", "ACTION_LAUNCH_EVENTS"));
        // the add-a-photo reminder's tap
        controller.newIntent(new Intent().putExtra("My Profile", true));
        // This intent has no notification_type, so the started screen is read directly instead of
        // through opened().
        assertEquals(MyProfileG4Activity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // Stops and destroys the activity before tearDown closes the server.
        controller.pause().stop().destroy();
    }

    /** The screen a notification tap of this kind (and deep-link action) opens from the main screen. */
    private static Class<?> opened(ActivityController<LandingActivity> controller, String kind, String action) throws Exception {
        // Every tap carries the same sender id; only the kind and the action vary between calls.
        Intent tap = new Intent().putExtra("notification_type", kind).putExtra("sender_user_id", "7");
        if (action != null) {
            // The short action name is prefixed with the action namespace, so
            // "ACTION_LAUNCH_EVENTS" becomes com.zentafen.intent.action.ACTION_LAUNCH_EVENTS.
            tap.putExtra("deep_link_action", "com.zentafen.intent.action." + action);
        }
        controller.newIntent(tap);
        // getNextStartedActivity takes the intent off Robolectric's queue of started activities,
        // so each call sees only the screen this tap started. A tap that starts nothing yields
        // null here, and the next line then throws.
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        return Class.forName(started.getComponent().getClassName());
    }
}
