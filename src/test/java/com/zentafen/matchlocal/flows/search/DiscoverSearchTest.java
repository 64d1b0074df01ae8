package com.zentafen.matchlocal.flows.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.profile.ProfileG4Activity;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen's Discover tab searches the server's members by the member's filters.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverSearchTest {
    private BackendServer server;
    private Accounts.Account bea;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Accounts.Account anna = server.accounts().create("anna@example.org", "secret1", "anna");
        bea = member("bea", "Female", "05/01/1995");
        member("cara", "Female", "05/01/1980");
        member("dan", "Male", "05/01/1990");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("anna@example.org", "secret1"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + anna.userId
                + "\",\"handle\":\"anna\",\"gender\":\"Male\",\"seekGender\":\"Female\"}", CurrentUser.class));
    }

    private Accounts.Account member(String handle, String gender, String birthDate) {
        Accounts.Account account = server.accounts().create(handle + "@example.org", "secret1", handle);
        account.gender = gender;
        account.birthDate = birthDate;
        return account;
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void discoverTabListsSoughtMembersAndOpensTheTappedOne() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        RecyclerView results = activity.findViewById(R.id.searchRecyclerView);
        try { TestBackend.await(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 2); }
        catch (AssertionError e) { for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) { System.out.println("DBGF " + f + " " + f.getLifecycle().getCurrentState() + " " + org.greenrobot.eventbus.EventBus.getDefault().isRegistered(f)); if (f.isAdded()) for (androidx.fragment.app.Fragment c : f.getChildFragmentManager().getFragments()) System.out.println("DBGC " + c + " " + c.getLifecycle().getCurrentState() + " " + org.greenrobot.eventbus.EventBus.getDefault().isRegistered(c)); } System.out.println("DBG " + results + " " + (results == null ? null : results.getAdapter()) + " " + server.requests()); throw e; }
        results.measure(0, 0);
        results.layout(0, 0, 1080, 1920);

        assertEquals("2 results", ((TextView) activity.findViewById(R.id.view_count)).getText().toString());
        RecyclerView.ViewHolder first = results.findViewHolderForAdapterPosition(0);
        assertEquals("bea", ((TextView) first.itemView.findViewById(R.id.userName)).getText().toString());
        assertEquals("cara", ((TextView) results.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.userName)).getText().toString());

        first.itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileG4Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals(bea.userId, opened.getStringExtra("USER_ID"));
    }
}
