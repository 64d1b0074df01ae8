/*
 * Tests the who-viewed-me screen against the test backend. signIn creates an account, sets its
 * session token on ApiClient, and caches it as the current user with a subscriber flag. The server
 * records views through interactions().view(viewer, viewed). openFromMeTab asks for interaction
 * counts over EventBus, waits until Realm holds them, and then goes from LandingActivity's Me tab
 * to profile views and into ViewedMeActivity. Rows are found by their visible text with a
 * recursive walk of the view tree. Every controller added to screens is destroyed after the test.
 */
package com.zentafen.matchlocal.flows.whoviewedme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.interactions.InteractionCounts;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.events.InteractionsCountRequestEvent;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.profile.ProfileActivity;
import com.zentafen.matchlocal.flows.profile.ProfileG4Activity;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Who viewed me, opened from the Me tab: a subscriber sees the members the server recorded as
 * viewers, opens one's profile, and deletes a view from the list; a member without a subscription
 * sees only how many viewed them.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewedMeTest {
    private BackendServer server;
    /**
     * Every activity controller a test builds is added here so tearDown can pause, stop and
     * destroy it.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Registers Picasso's content provider, which gives Picasso its context, before any screen
        // is built.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            // Screens are torn down before the server is closed.
            screen.pause().stop().destroy();
        }
        server.close();
    }

    /**
     * Depth-first walk that collects every shown TextView whose whole text equals text, and
     * returns the same list it was given. For example, "ana" matches a handle reading exactly
     * "ana" but not "ana b".
     */
    private static List<View> withText(View view, String text, List<View> found) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                withText(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
        return found;
    }

    private static boolean shows(View root, String text) {
        return !withText(root, text, new ArrayList<>()).isEmpty();
    }

    /** The list row a view is in. */
    private static View rowOf(View view) {
        // Climbs parents until it reaches the direct child of a RecyclerView, which is the row.
        // The view must therefore be inside a RecyclerView.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private Accounts.Account signIn(String email, String handle, boolean subscriber) throws Exception {
        Accounts.Account me = server.accounts().create(email, "secret9", handle);
        // Later API calls use ben's session, so the server answers with his views.
        ApiClient.getInstance().setAuthToken(server.accounts().openSession(email, "secret9"));
        // The cached user's isSubscriber flag is what decides between the list and the subscriber
        // wall in these tests.
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + me.userId + "\",\"handle\":\"" + handle
                + "\",\"gender\":\"Male\",\"isSubscriber\":" + subscriber + "}", CurrentUser.class));
        return me;
    }

    /**
     * Opens who viewed me the way the member does: the Me tab's profile views. The app has its
     * interaction counts (each push asks for them while the app is in the foreground).
     */
    private ViewedMeActivity openFromMeTab() throws InterruptedException {
        // The counts are requested the way a push in the foreground would request them. The wait
        // lasts until they are stored in Realm, so the Me tab has them.
        EventBus.getDefault().post(new InteractionsCountRequestEvent());
        TestBackend.await(() -> {
            // A Realm instance is opened and closed on each poll, so none is left open.
            try (Realm realm = Realm.getDefaultInstance()) {
                return realm.where(InteractionCounts.class).findFirst() != null;
            }
        });
        ActivityController<LandingActivity> landing = Robolectric.buildActivity(LandingActivity.class).setup();
        screens.add(landing);
        landing.get().findViewById(R.id.containerMe).performClick();
        // Idling lets the Me tab's content appear before profile views is tapped.
        ShadowLooper.idleMainLooper();
        landing.get().findViewById(R.id.profileViews).performClick();
        // The tap only records a started intent, so ViewedMeActivity is built from that intent.
        Intent next = shadowOf(landing.get()).getNextStartedActivity();
        assertEquals(ViewedMeActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ViewedMeActivity> viewedMe = Robolectric.buildActivity(ViewedMeActivity.class, next).setup();
        screens.add(viewedMe);
        return viewedMe.get();
    }

    @Test
    public void subscriberSeesTheServersViewersAndOpensOne() throws Exception {
        Accounts.Account ben = signIn("ben@example.org", "ben", true);
        Accounts.Account ana = server.accounts().create("ana@example.org", "secret1", "ana");
        Accounts.Account cid = server.accounts().create("cid@example.org", "secret2", "cid");
        // view(viewer, viewed): ana and cid each viewed ben.
        server.interactions().view(ana.userId, ben.userId);
        server.interactions().view(cid.userId, ben.userId);

        ViewedMeActivity activity = openFromMeTab();
        View root = activity.getWindow().getDecorView();
        TestBackend.await(() -> shows(root, "ana") && shows(root, "cid"));
        // seen by the subscriber: the server marks the views viewed
        TestBackend.await(() -> server.interactions().between(1, cid.userId, ben.userId).get(0).isViewed());

        // Drains every activity started so far, so the next one taken is the one the row click
        // opens.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // screens the list opened by itself (a boost the member had left) are not the profile
        }
        rowOf(withText(root, "cid", new ArrayList<>()).get(0)).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileG4Activity.class.getName(), profile.getComponent().getClassName());
        // The profile intent's extras include cid's id, so the tapped row opened cid's profile.
        assertTrue(profile.getExtras().toString().contains(cid.userId));
    }

    @Test
    public void nonSubscriberSeesTheCountBehindTheSubscriberWall() throws Exception {
        Accounts.Account ben = signIn("ben@example.org", "ben", false);
        Accounts.Account ana = server.accounts().create("ana@example.org", "secret1", "ana");
        Accounts.Account cid = server.accounts().create("cid@example.org", "secret2", "cid");
        server.interactions().view(ana.userId, ben.userId);
        server.interactions().view(cid.userId, ben.userId);

        ViewedMeActivity activity = openFromMeTab();
        View root = activity.getWindow().getDecorView();
        // The count text is formatted with 2, the number of views recorded for ben.
        TestBackend.await(() -> shows(root, activity.getString(R.string.profile_views_count, 2)));
        assertTrue(shows(root, activity.getString(R.string.viewed_me_subwall_some_views)));
        // No viewer handle is shown behind the wall.
        assertTrue(withText(root, "ana", new ArrayList<>()).isEmpty());
        // not seen: the views stay new
        assertTrue(!server.interactions().between(1, ana.userId, ben.userId).get(0).isViewed());
    }

    @Test
    public void nonSubscriberOpeningItBeforeTheCountsArriveSeesTheSubscriberWall() throws Exception {
        signIn("ben@example.org", "ben", false);

        // Opened directly, without waiting for interaction counts.
        ActivityController<ViewedMeActivity> viewedMe = Robolectric.buildActivity(ViewedMeActivity.class).setup();
        screens.add(viewedMe);
        View root = viewedMe.get().getWindow().getDecorView();
        TestBackend.await(() -> shows(root, viewedMe.get().getString(R.string.viewed_me_subwall_no_views)));
    }

    @Test
    public void deletedViewLeavesTheList() throws Exception {
        Accounts.Account ben = signIn("ben@example.org", "ben", true);
        Accounts.Account ana = server.accounts().create("ana@example.org", "secret1", "ana");
        Accounts.Account cid = server.accounts().create("cid@example.org", "secret2", "cid");
        server.interactions().view(ana.userId, ben.userId);
        server.interactions().view(cid.userId, ben.userId);

        ViewedMeActivity activity = openFromMeTab();
        View root = activity.getWindow().getDecorView();
        TestBackend.await(() -> shows(root, "ana") && shows(root, "cid"));

        // Each row has an overflow icon whose popup menu holds the delete item.
        rowOf(withText(root, "ana", new ArrayList<>()).get(0)).findViewById(R.id.overflow_icon).performClick();
        ShadowPopupMenu menu = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
        // The item is chosen through the menu's click listener, as a tap on it would choose it.
        menu.getOnMenuItemClickListener().onMenuItemClick(
                ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.viewed_me_delete_view));

        TestBackend.await(() -> !shows(root, "ana"));
        assertTrue(shows(root, "cid"));
        // Deleting removes the view on the server too, not only from the list.
        assertTrue(server.interactions().between(1, ana.userId, ben.userId).isEmpty());
    }

    /**
     * Back on who viewed me from a viewer's profile, the list is fetched again and the refresh
     * flag is reset; a member profile opened later (from a message thread) stays open.
     */
    @Test
    public void aProfileOpenedAfterComingBackFromAViewerStaysOpen() throws Exception {
        Accounts.Account ben = signIn("ben@example.org", "ben", true);
        Accounts.Account cid = server.accounts().create("cid@example.org", "secret2", "cid");
        Accounts.Account dee = server.accounts().create("dee@example.org", "secret3", "dee");
        server.interactions().view(cid.userId, ben.userId);

        ViewedMeActivity activity = openFromMeTab();
        // openFromMeTab added the ViewedMeActivity controller last, so it is the final entry.
        ActivityController<?> viewedMe = screens.get(screens.size() - 1);
        View root = activity.getWindow().getDecorView();
        TestBackend.await(() -> shows(root, "cid"));
        rowOf(withText(root, "cid", new ArrayList<>()).get(0)).performClick();
        // the member looks at cid's profile and comes back; a view recorded meanwhile shows up
        viewedMe.pause().stop();
        server.interactions().view(dee.userId, ben.userId);
        // Coming back refetches the list, so dee's view, recorded while the screen was stopped,
        // appears.
        viewedMe.restart().start().resume();
        TestBackend.await(() -> shows(root, "dee"));

        // A plain Activity is the context that starts ProfileActivity, as a message thread would.
        Activity thread = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileActivity.startByEncryptedIdOnly(thread, dee.userId);
        ActivityController<ProfileActivity> profile =
                Robolectric.buildActivity(ProfileActivity.class, shadowOf(thread).getNextStartedActivity()).setup();
        screens.add(profile);
        TextView handle = profile.get().findViewById(R.id.txtProfileHandle);
        TestBackend.await(() -> "dee".contentEquals(handle.getText()));
        // The profile has loaded dee's handle and has not closed itself.
        assertFalse(profile.get().isFinishing());
    }
}
