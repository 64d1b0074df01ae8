/*
 * Checks that the filter dialog's smoking page lists the answers served in the backend's survey
 * and that the ticked answer is kept in the search settings store. setUp signs a member in with no
 * other accounts, caches the current user, starts the landing screen and waits for its filter
 * button. The test opens the dialog, reopens the smoking page until its checkboxes appear, checks
 * their count and first label, ticks the second, saves the page, presses view results and reads
 * the stored value. tearDown closes the backend and deletes stored SearchProfile rows.
 */
package com.zentafen.matchlocal.flows.search;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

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
 * The Discover tab's filter dialog takes its answer lists from the member's edit-profile survey on
 * the server: the smoking answers it offers are the server's, and the one ticked is kept in the
 * search settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFilterSurveyTest {
    private BackendServer server;
    private LandingActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Accounts.Account anna = server.accounts().create("anna@example.org", "secret1", "anna");
        // The token is set before the landing screen starts, so its requests carry this session.
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("anna@example.org", "secret1"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + anna.userId
                + "\",\"handle\":\"anna\",\"gender\":\"Male\",\"seekGender\":\"Female\"}", CurrentUser.class));
        activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // Waits until the landing layout holding the filter button is in place.
        TestBackend.await(() -> activity.findViewById(R.id.filter) != null);
    }

    @After
    public void tearDown() {
        server.close();
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.delete(SearchProfile.class));
        }
    }

    @Test
    public void theSmokingAnswersComeFromTheServersSurveyAndTheTickedOneIsKept() throws Exception {
        // Idling the main looper runs the pending fragment transaction so the dialog can be found
        // by its tag.
        activity.findViewById(R.id.filter).performClick();
        ShadowLooper.idleMainLooper();
        View dialog = ((SearchFilterDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("search_filter")).getView();
        // The container that the smoking page fills with one CheckBox per answer.
        ViewGroup answers = dialog.findViewById(R.id.checkbox_content_layout);
        // the answers are there once the survey has come
        TestBackend.await(() -> {
            // The click repeats on each poll, so a page opened before the survey arrived is opened
            // again until its checkboxes are there.
            dialog.findViewById(R.id.smoke).performClick();
            ShadowLooper.idleMainLooper();
            return answers.getChildCount() > 0;
        });

        // The backend's survey gives three smoking answers, and the first carries the server's
        // label.
        assertEquals(3, answers.getChildCount());
        assertEquals("No way", ((CheckBox) answers.getChildAt(0)).getText().toString());
        ((CheckBox) answers.getChildAt(1)).setChecked(true); // "Occasionally"
        // Saving the checkbox page keeps the tick, and view results then writes the settings.
        dialog.findViewById(R.id.checkbox_save_button).performClick();
        ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.view_results_button).performClick();
        ShadowLooper.idleMainLooper();

        // The ticked second box (index 1) is stored as the string "2", not as its label.
        assertEquals("2", SearchSettingsStore.load().getSmokeHabits());
    }
}
