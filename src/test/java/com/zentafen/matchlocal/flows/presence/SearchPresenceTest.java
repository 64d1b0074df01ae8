/*
 * Creates four female members with different last-active times and a male member seeking women,
 * opens LandingActivity, and waits until the search results list holds the four. Each row's
 * presence dot is then read with dotAt. By time since last seen, the expectations are: one minute
 * shows the online dot, thirty hours the was-active dot, and four days or a time of 0 show none.
 * The assertions take the rows to come back in the order the members were created.
 */
package com.zentafen.matchlocal.flows.presence;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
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


/**
 * A member's presence beside them in the Discover tab's search results, from when the server last
 * saw them: online within minutes, was active within days, nothing after that or when never seen.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPresenceTest {
    /**
     * One hour in milliseconds: 3,600,000.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    private BackendServer server;
    private ActivityController<LandingActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        // the main screen stops listening to the search answers, which later tests get
        if (controller != null) {
            // Destroying the page ends its listening before the next test, whose search answers it
            // would otherwise also receive.
            controller.pause().stop().destroy();
        }
        server.close();
    }

    /**
     * Sets gender Female, matching the seekGender in anna's cached user, plus a birth date and the
     * given last-active time on the backend account.
     */
    private Accounts.Account member(String handle, long lastActive) {
        Accounts.Account account = server.accounts().create(handle + "@example.org", "secret1", handle);
        account.gender = "Female";
        account.birthDate = "05/01/1990";
        account.lastActive = lastActive;
        return account;
    }

    /** The presence dot of the result at a position: its drawable's id, 0 when hidden. */
    private static int dotAt(RecyclerView results, int position) {
        // Measuring and laying out at 1080 by 1920 give the list room to bind rows, without which
        // findViewHolderForAdapterPosition returns null; it runs on every call.
        results.measure(0, 0);
        results.layout(0, 0, 1080, 1920);
        ImageView dot = results.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.search_online_status_image_view);
        // Returning 0 for a hidden dot keeps it apart from any drawable, since 0 is never a valid
        // resource id.
        return dot.getVisibility() == View.VISIBLE ? shadowOf(dot.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test
    public void searchResultsShowWhoIsOnlineAndWhoWasActive() throws Exception {
        // Anna is the searcher and is created directly, not through member(), so her account gets
        // no gender or last-active time here.
        Accounts.Account anna = server.accounts().create("anna@example.org", "secret1", "anna");
        long now = System.currentTimeMillis();
        // 60 × 1000 = 60,000 ms before now is one minute, the online case.
        member("bea", now - 60 * 1000L);
        // 30 × 3,600,000 = 108,000,000 ms, a day and a quarter, the was-active case.
        member("cara", now - 30 * HOUR);
        // 4 × 24 hours = 345,600,000 ms, past the window in which a dot is shown.
        member("dora", now - 4 * 24 * HOUR);
        member("eva", 0);
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("anna@example.org", "secret1"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + anna.userId
                + "\",\"handle\":\"anna\",\"gender\":\"Male\",\"seekGender\":\"Female\"}", CurrentUser.class));

        controller = Robolectric.buildActivity(LandingActivity.class).setup();
        LandingActivity activity = controller.get();
        RecyclerView results = activity.findViewById(R.id.searchRecyclerView);
        // Four results are awaited: the members made by member(), without anna herself.
        TestBackend.await(() -> results.getAdapter().getItemCount() == 4);

        assertEquals(R.drawable.ic_generic_online, dotAt(results, 0));
        assertEquals(R.drawable.ic_generic_was_active, dotAt(results, 1));
        assertEquals(0, dotAt(results, 2));
        assertEquals(0, dotAt(results, 3));
    }
}
