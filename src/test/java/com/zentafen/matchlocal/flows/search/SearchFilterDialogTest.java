/*
 * Drives the search tab's filter dialog with Robolectric against a test backend, checking that a
 * saved age or height range reaches the search settings store and that the repeated search returns
 * just the member inside it. setUp creates the signed-in member and two candidates, hands the
 * session token to ApiClient, caches the current user, starts the landing screen and waits for its
 * first answer. Each test opens the dialog by its fragment tag, sets NumberPickers, saves the page
 * and presses view results. The results list and the Realm SearchProfile rows are read afterwards,
 * and tearDown closes the backend and deletes those rows.
 */
package com.zentafen.matchlocal.flows.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.SearchProfile;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.data.store.SearchSettingsStore;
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
import org.robolectric.shadows.ShadowLooper;


import io.realm.Realm;

/**
 * The Discover tab's filter dialog: a changed age range is stored and the search asked again, the
 * server answering by the new range.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFilterDialogTest {
    /**
     * A fresh backend per test, started in setUp and closed in tearDown.
     */
    private BackendServer server;
    private LandingActivity activity;
    /**
     * The search results list, whose adapter count is polled once the server has answered.
     */
    private RecyclerView results;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The member who signs in; the candidates are made by member().
        Accounts.Account anna = server.accounts().create("anna@example.org", "secret1", "anna");
        // Two candidates who differ only in birth date, so an age range can keep one and drop the
        // other.
        member("bea", "Female", "05/01/1995");
        member("cara", "Female", "05/01/1980");
        // The token must be set before the landing screen starts, because its first search is sent
        // during setup().
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("anna@example.org", "secret1"));
        // A male member seeking females, which both candidates are, so the first search answers "2
        // results".
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + anna.userId
                + "\",\"handle\":\"anna\",\"gender\":\"Male\",\"seekGender\":\"Female\"}", CurrentUser.class));
        // setup() runs the activity through create, start and resume, which sends the first
        // search.
        activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        results = activity.findViewById(R.id.searchRecyclerView);
        // the count line is only set by this screen's own answer (stored rows outlive a test)
        TestBackend.await(() -> "2 results".equals(((TextView) activity.findViewById(R.id.view_count)).getText().toString()));
    }

    /**
     * Creates a candidate account and sets gender and birth date on the server's account object
     * after creation, so later searches served by the backend see them.
     */
    private void member(String handle, String gender, String birthDate) {
        Accounts.Account account = server.accounts().create(handle + "@example.org", "secret1", handle);
        account.gender = gender;
        account.birthDate = birthDate;
    }

    @After
    public void tearDown() {
        server.close();
        try (Realm realm = Realm.getDefaultInstance()) {
            // Runs the delete in a Realm transaction; try-with-resources closes the Realm instance
            // afterwards.
            realm.executeTransaction(r -> r.delete(SearchProfile.class));
        }
    }

    /** Opens the filters from the tab and picks an age range in the dialog's age page. */
    private View pickAgeRange(int lower, int upper) {
        // The click only schedules the dialog; idling the main looper runs the fragment
        // transaction so findFragmentByTag can find it.
        activity.findViewById(R.id.filter).performClick();
        ShadowLooper.idleMainLooper();
        View dialog = ((SearchFilterDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("search_filter")).getView();
        // Tapping the age field opens the dialog's age page with its two pickers.
        dialog.findViewById(R.id.age_range_edit).performClick();
        ((NumberPicker) dialog.findViewById(R.id.age_range_lower)).setValue(lower);
        ((NumberPicker) dialog.findViewById(R.id.age_range_upper)).setValue(upper);
        // Saving leaves the age page and returns to the dialog's main content.
        dialog.findViewById(R.id.age_range_save_button).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next click once the main looper has run
        return dialog;
    }

    @Test
    public void aSavedAgeRangeSearchesAgainAndTheServerNarrowsTheResults() throws Exception {
        // A range of 40 to 50 keeps the earlier-born candidate and drops the other, as the
        // assertions below expect.
        View dialog = pickAgeRange(40, 50);
        dialog.findViewById(R.id.view_results_button).performClick();
        ShadowLooper.idleMainLooper();

        // Pressing view results closes the dialog, so its fragment is no longer found by tag.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("search_filter"));
        // The picked bounds are kept in the settings store as given.
        assertEquals(40, SearchSettingsStore.load().getMinAge());
        assertEquals(50, SearchSettingsStore.load().getMaxAge());
        // The new search goes to the server asynchronously, so the list count is polled until it
        // drops from 2 to 1.
        TestBackend.await(() -> results.getAdapter().getItemCount() == 1);
        // The stored profile of the narrowed answer is the earlier-born candidate.
        assertEquals("cara", Realm.getDefaultInstance().where(SearchProfile.class).findFirst().getHandle());
    }

    @Test
    public void anAgeRangePickedUpsideDownIsKeptInOrder() {
        // The lower picker is set above the upper one.
        View dialog = pickAgeRange(50, 40);

        // The reversed pair is accepted: saving returns to the main content rather than staying on
        // the age page.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.filter_main_content).getVisibility());
        // The field shows the pair ordered low to high, so 50 and 40 read as "40 - 50 years".
        assertEquals("40 - 50 years", ((EditText) dialog.findViewById(R.id.age_range_edit)).getText().toString());
    }

    @Test
    public void aHeightRangeSearchesAgainAndTheServerKeepsTheMembersWithin() throws Exception {
        // Gives the two candidates different height values in their server profile fields, so a
        // height range can keep one of them.
        server.profiles().of(server.accounts().byHandle("bea").userId).fields.put("height", "160");
        server.profiles().of(server.accounts().byHandle("cara").userId).fields.put("height", "180");
        activity.findViewById(R.id.filter).performClick();
        ShadowLooper.idleMainLooper();
        View dialog = ((SearchFilterDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("search_filter")).getView();
        // feet and inches (the device's locale is the US): 5'0" to 5'6"
        dialog.findViewById(R.id.height_range_edit).performClick();
        ((NumberPicker) dialog.findViewById(R.id.height_range_lower_feet)).setValue(5);
        ((NumberPicker) dialog.findViewById(R.id.height_range_lower_inches)).setValue(0);
        ((NumberPicker) dialog.findViewById(R.id.height_range_upper_feet)).setValue(5);
        ((NumberPicker) dialog.findViewById(R.id.height_range_upper_inches)).setValue(6);
        // Saves the height page before view results, the same order the age tests use.
        dialog.findViewById(R.id.height_range_save_button).performClick();
        ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.view_results_button).performClick();
        ShadowLooper.idleMainLooper();

        // The upper bound is kept as feet plus inches: 5 × 12 + 6 = 66 inches.
        assertEquals(66, SearchSettingsStore.load().getMaxHeightFeet() * 12 + SearchSettingsStore.load().getMaxHeightInches());
        // Polled because the new search answers asynchronously; one candidate is left.
        TestBackend.await(() -> results.getAdapter().getItemCount() == 1);
        // The candidate with the lower height value is the one inside the range.
        assertEquals("bea", Realm.getDefaultInstance().where(SearchProfile.class).findFirst().getHandle());
    }
}
