/*
 * Opens the standalone missed-connections screen from the landing screen's Me tab, joins, and
 * checks what the feed shows for places seeded on a test backend. The sign-in helper creates Ben's
 * account, sets the global auth token and caches a current user with his server-side id. Every
 * activity controller built is recorded, so tearDown can pause, stop and destroy each screen
 * before the backend closes. Text checks walk the whole view tree for shown TextViews whose text
 * starts with a given string.
 */
package com.zentafen.matchlocal.flows.missedconnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Missed connections on their own screen, opened from the Me tab: the member joins, and the feed
 * lists the members whose reported places crossed theirs, or says nobody did.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
    private BackendServer server;
    /**
     * Holds every controller a test builds, landing first and then nearby, so tearDown can end all
     * of them.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            // Each screen is paused, stopped and destroyed before the server is closed, so no
            // screen is still talking to a closed backend.
            screen.pause().stop().destroy();
        }
        server.close();
    }

    /**
     * Walks the tree depth-first and adds every shown TextView whose text starts with the given
     * string; matching by prefix lets a handle match even when more text follows it in the same
     * view.
     */
    private static List<View> withText(View view, String text, List<View> found) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(text)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                withText(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
        return found;
    }

    /**
     * True when at least one shown TextView anywhere under root starts with the text.
     */
    private static boolean shows(View root, String text) {
        return !withText(root, text, new ArrayList<>()).isEmpty();
    }

    private Accounts.Account signIn() throws Exception {
        Accounts.Account ben = server.accounts().create("ben@example.org", "secret9", "ben");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ben@example.org", "secret9"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson(
                "{\"userId\":\"" + ben.userId + "\",\"handle\":\"ben\",\"gender\":\"Male\"}", CurrentUser.class));
        return ben;
    }

    /** Opens missed connections the way the member does (the Me tab's nearby) and joins. */
    private NearbyActivity openAndJoin() {
        // setup() carries the landing screen through create, start and resume before its Me tab is
        // clicked.
        ActivityController<LandingActivity> landing = Robolectric.buildActivity(LandingActivity.class).setup();
        screens.add(landing);
        landing.get().findViewById(R.id.containerMe).performClick();
        ShadowLooper.idleMainLooper();
        landing.get().findViewById(R.id.meNearby).performClick();
        // Clicking nearby only records the start of NearbyActivity, so the test checks the target
        // and then builds that screen itself from the same intent.
        Intent next = shadowOf(landing.get()).getNextStartedActivity();
        assertEquals(NearbyActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<NearbyActivity> nearby = Robolectric.buildActivity(NearbyActivity.class, next).setup();
        screens.add(nearby);
        ShadowLooper.idleMainLooper();
        // The join button is pressed on the nearby screen itself; idling afterwards lets the work
        // posted by the click run.
        nearby.get().findViewById(R.id.enable_missed_connection_button).performClick();
        ShadowLooper.idleMainLooper();
        return nearby.get();
    }

    @Test
    public void feedListsTheMembersWhosePathsCrossed() throws Exception {
        Accounts.Account ben = signIn();
        Accounts.Account ana = server.accounts().create("ana@example.org", "secret1", "ana");
        Accounts.Account cid = server.accounts().create("cid@example.org", "secret2", "cid");
        server.interactions().reportLocation(ben.userId, 48.8584, 2.2945);
        server.interactions().reportLocation(ana.userId, 48.8590, 2.2950);   // about 80 m away
        server.interactions().reportLocation(cid.userId, 45.7640, 4.8357);   // another city

        View root = openAndJoin().getWindow().getDecorView();
        // The feed fills asynchronously, so the test first waits for Ana and only then checks that
        // Cid, in another city, is absent.
        TestBackend.await(() -> shows(root, "ana"));
        assertFalse(shows(root, "cid"));
        // The heading uses the singular string formatted with a count of 1, matching the one
        // member whose path crossed.
        assertTrue(shows(root, root.getContext().getString(R.string.mc_path_crossed_singular, 1)));
    }

    @Test
    public void nobodyCrossedShowsTheEmptyFeed() throws Exception {
        Accounts.Account ben = signIn();
        Accounts.Account cid = server.accounts().create("cid@example.org", "secret2", "cid");
        server.interactions().reportLocation(ben.userId, 48.8584, 2.2945);
        server.interactions().reportLocation(cid.userId, 45.7640, 4.8357);

        View root = openAndJoin().getWindow().getDecorView();
        // The empty-feed text is read from resources so the check follows the app's own wording.
        String empty = root.getContext().getString(R.string.mc_empty_feed);
        TestBackend.await(() -> shows(root, empty));
        // Cid is checked after the empty feed shows, so his absence is not just the feed not
        // having loaded yet.
        assertFalse(shows(root, "cid"));
    }
}
