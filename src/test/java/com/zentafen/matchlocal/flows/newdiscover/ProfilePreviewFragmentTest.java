/*
 * Checks that the own-profile preview fragment shows the handle cached on the device rather than
 * the one the server holds, and hides the like, pass and options buttons. Setup starts a local
 * test backend and registers the image loader's provider before any view is built. Teardown closes
 * the server so each test starts fresh. The test creates an account and puts its session token on
 * the shared API client. It then caches a renamed current user before the fragment exists, so the
 * cached name is already in place when the fragment loads.
 */
package com.zentafen.matchlocal.flows.newdiscover;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.newdiscover.model.RecommendedProfile;
import com.zentafen.matchlocal.flows.newdiscover.profile.preview.ProfilePreviewFragment;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The member's own profile preview (nothing in the program places it: the test hosts it): the
 * profile comes from the server, shown with the name the member has now, without like, pass or
 * options.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilePreviewFragmentTest {
    /**
     * An empty subclass of the app's base activity. It is public and static so Robolectric can
     * build it and give the fragment a real activity to attach to.
     */
    public static class Host extends MatchActivity {
    }

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Robolectric does not start content providers by itself, so the one Picasso reads its
        // context from is set up by hand before the fragment is shown.
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void thePreviewShowsTheOwnProfileUnderTheCurrentNameWithoutActions() throws Exception {
        // The server keeps the handle "ann" for this account; the cache written below overrides it
        // on the device only.
        Accounts.Account ann = server.accounts().create("ann@example.org", "secret1", "ann");
        // Puts the session token on the shared client so the fragment's profile request is made as
        // ann.
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ann@example.org", "secret1"));
        // the name was just changed on this device; the server still has the old one
        CurrentUserCache.saveCurrentUser(new Gson().fromJson(
                "{\"userId\":\"" + ann.userId + "\",\"handle\":\"AnnRenamed\"}", CurrentUser.class));

        // setup() drives the activity to resumed, so the fragment transaction below can commit at
        // once.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The profile passed in carries the server's handle "ann", yet the wait below expects the
        // cached "AnnRenamed".
        ProfilePreviewFragment preview = ProfilePreviewFragment.Companion.newInstance(
                new RecommendedProfile(ann.userId, "t1", 0, null, "ann", 0));
        // commitNow attaches the fragment synchronously; idling the main looper then runs whatever
        // was posted during creation.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, preview).commitNow();
        ShadowLooper.idleMainLooper();

        View root = preview.requireView();
        TextView handle = root.findViewById(R.id.tv_handle);
        // Both the server and the arguments say "ann", so this text can only have come from the
        // cache.
        TestBackend.await(() -> "AnnRenamed".contentEquals(handle.getText()));
        // Each action button is gone, not merely invisible, on the member's own profile.
        assertEquals(View.GONE, root.findViewById(R.id.fabLike).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.fabDisLike).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.moreOptions).getVisibility());
    }
}
