/*
 * Creates three accounts on the test backend with a gender and a sought gender each, signs in as
 * anna, and builds the main screen. It then reads the daily-matches view model that the screen's
 * activity owns. With anna F seeking M, only ben (M seeking F) is expected back; carl (M seeking
 * M) is not. Changing ben's sought gender in place and refreshing must then empty the list and
 * show the zero-state view.
 */
package com.zentafen.matchlocal.flows.landing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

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

import java.time.Duration;

/**
 * The main screen's home tab: the member's daily matches come from the server (members of the
 * sought gender who seek the member's), and with none left the tab shows its zero state.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private BackendServer server;

    @After
    public void tearDown() {
        // Closes the backend started by the test.
        server.close();
    }

    @Test
    public void homeTabShowsTheDailyMatchesFromTheServer() throws Exception {
        server = TestBackend.start();
        Accounts.Account anna = member("anna", "F", "M");
        Accounts.Account ben = member("ben", "M", "F");
        member("carl", "M", "M");
        // The auth token and the cached user both name anna before the activity is built, so the
        // screen built next acts as that account.
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("anna@example.org", "secret1"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + anna.userId + "\",\"handle\":\"anna\"}", CurrentUser.class));

        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // Advances the main looper by 100 ms so that work posted during setup runs before the view
        // model is fetched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Asking the provider with the activity as owner and the activity's factory returns the
        // activity's existing instance, if one was already made, rather than a fresh one.
        DailyProfilesViewModel viewModel = new ViewModelProvider(activity, activity.viewModelFactory).get(DailyProfilesViewModel.class);
        TestBackend.await(() -> viewModel.getProfiles().getValue() != null);

        assertEquals(1, viewModel.getProfiles().getValue().size());
        assertEquals(ben.userId, viewModel.getProfiles().getValue().get(0).getUserId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.daily_matches_fragment).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mixer_zero_state).getVisibility());

        // Ben no longer seeks women: no daily matches are left after a refresh.
        ben.seekGender = "M";
        // The account was changed before this call, so the refresh is what must pick up the
        // change.
        viewModel.refreshDailyMatches();
        TestBackend.await(() -> viewModel.getProfiles().getValue().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mixer_zero_state).getVisibility());
    }

    private Accounts.Account member(String handle, String gender, String seekGender) {
        // Every member shares one password, so any of them can open a session.
        Accounts.Account account = server.accounts().create(handle + "@example.org", "secret1", handle);
        account.gender = gender;
        account.seekGender = seekGender;
        return account;
    }
}
