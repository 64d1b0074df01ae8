/*
 * Opens the main screen as a logged-in account, switches to the notifications tab and waits for a
 * row to show. It then taps the row and reads the next started activity from Robolectric's shadow.
 * The cached CurrentUser JSON sets subscription status, and ApiClient gets a session token for the
 * same account, so the tab loads that account's received likes from the BackendServer. Activities
 * started before the tap are drained first, so the intent read afterwards belongs to the tap.
 */
package com.zentafen.matchlocal.flows.localnotification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.profile.ProfileActivity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * A received like tapped in the notifications tab opens the liker's profile for a subscriber; a
 * member without a subscription is offered one. An empty list offers other members (spotlight).
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTabTapTest {
    private BackendServer server;
    private Accounts.Account ana;
    private ActivityController<LandingActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        // Takes the activity down through its lifecycle before the server closes.
        controller.pause().stop().destroy();
        server.close();
    }

    /**
     * Depth-first search that returns the first shown TextView whose text matches exactly. isShown
     * skips views that are hidden or on hidden parents.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that holds the view, or null while the view is not in a list (a page being replaced). */
    private static View listRow(View view) {
        // Climbs parents until it reaches the direct child of a RecyclerView. A parent that is not
        // a View, such as the view root, ends the climb with null.
        while (view != null && !(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /** Ben, liked by ana, taps her row in his notifications tab: the screen that opens. */
    private Intent tapAnasLike(boolean subscriber) throws Exception {
        ana = server.accounts().create("ana@example.org", "secret1", "ana");
        Accounts.Account ben = server.accounts().create("ben@example.org", "secret2", "ben");
        server.interactions().like(ana.userId, ben.userId);
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ben@example.org", "secret2"));
        // isSubscriber is spliced into the JSON as true or false, and that decides which screen
        // the tap opens.
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + ben.userId
                + "\",\"handle\":\"ben\",\"gender\":\"Male\",\"isSubscriber\":" + subscriber + "}", CurrentUser.class));
        controller = Robolectric.buildActivity(LandingActivity.class).setup();
        LandingActivity activity = controller.get();
        // Switches the main screen to its notifications tab.
        activity.findViewById(R.id.containerLikes).performClick();
        View tab = activity.findViewById(R.id.lazy_load_notifications);
        View[] name = new View[1];
        // The one-element array lets the lambda keep the view it found. The wait ends once the
        // liker's handle shows.
        TestBackend.await(() -> (name[0] = withText(tab, "ana")) != null);
        // The loop has an empty body: each call removes one recorded intent until none is left.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // screens opened before the tap
        }

        View row = name[0];
        // Climbs from the name up to the view with id contents, which is the view that gets
        // clicked.
        while (row.getId() != R.id.contents) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Runs the work the click posted, so the start it causes is recorded.
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void subscriberTappingALikeOpensTheLikersProfile() throws Exception {
        Intent opened = tapAnasLike(true);

        assertEquals(ProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ana.userId, opened.getStringExtra("ENCRYPTED_PROFILE_ID"));
    }

    @Test
    public void memberWithoutSubscriptionIsOfferedOne() throws Exception {
        Intent opened = tapAnasLike(false);

        assertEquals(SubscriptionActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void emptyListsOfferSpotlightMembersAndATapOpensTheirProfile() throws Exception {
        Accounts.Account ben = server.accounts().create("ben@example.org", "secret2", "ben");
        Accounts.Account cara = server.accounts().create("cara@example.org", "secret3", "cara");
        // Only this account is given this postal code, so that text on screen marks its row among
        // the offered members.
        cara.postalCode = "10001";
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ben@example.org", "secret2"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + ben.userId
                + "\",\"handle\":\"ben\",\"gender\":\"Male\",\"isSubscriber\":true}", CurrentUser.class));
        controller = Robolectric.buildActivity(LandingActivity.class).setup();
        LandingActivity activity = controller.get();
        activity.findViewById(R.id.containerLikes).performClick();
        View tab = activity.findViewById(R.id.lazy_load_notifications);
        View[] row = new View[1];
        // withText returns null until the text shows, and listRow(null) returns null. The wait
        // therefore keeps polling until the text sits inside a list row.
        TestBackend.await(() -> (row[0] = listRow(withText(tab, "10001"))) != null);
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // screens opened before the tap
        }

        row[0].performClick();
        ShadowLooper.idleMainLooper();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), opened.getComponent().getClassName());
        // The profile id comes as an int extra here, parsed from the string userId. A missing
        // extra gives the default 0.
        assertEquals(Integer.parseInt(cara.userId), opened.getIntExtra("PROFILE_ID", 0));
    }
}
