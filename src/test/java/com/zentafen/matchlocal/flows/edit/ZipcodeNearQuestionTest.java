/*
 * Exercises the place-search editor that two edit-profile rows open: one for where ann lives and
 * one for where she seeks matches. openRow taps a row once the profile's summary has loaded and
 * builds the question page from the recorded intent. field digs out the AutoCompleteTextView
 * inside the search view, and awaitOffer waits for the dropdown to hold one expected label. Each
 * test types a query, confirms it with the keyboard's done action, leaves, and reads back either
 * ann's account fields or her seek fields.
 */
package com.zentafen.matchlocal.flows.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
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
 * The location rows of edit profile: the member searches a place by zip code or name, picks it, and
 * on leaving the server stores it as where they live or where they seek matches.
 */
@RunWith(RobolectricTestRunner.class)
public class ZipcodeNearQuestionTest {

    private BackendServer server;
    private Accounts.Account ann;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = TestBackend.start();
        ann = server.accounts().create("ann@example.org", "secret1", "ann");
        ann.gender = "Female";
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ann@example.org", "secret1"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + ann.userId + "\"}", CurrentUser.class));
        server.profiles().of(ann.userId).essays.put(38, "Sea swimmer.");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** The location editor the edit-profile row opens, once it shows. */
    private QuestionAnswerActivity openRow(int row) throws Exception {
        Intent intent = new Intent().putExtra("ENCRYPTED_PROFILE_ID", ann.userId);
        EditProfileActivity editProfile = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        TextView summary = editProfile.findViewById(R.id.summaryText);
        // Essay 38's text in the summary shows the server's profile has reached the screen before
        // the row is tapped.
        TestBackend.await(() -> "Sea swimmer.".contentEquals(summary.getText()));
        editProfile.findViewById(row).performClick();
        Intent started = shadowOf(editProfile).getNextStartedActivity();
        QuestionAnswerActivity activity = Robolectric.buildActivity(QuestionAnswerActivity.class, started).setup().get();
        // Waits for the search view to exist before any test looks inside it.
        TestBackend.await(() -> activity.findViewById(R.id.zipcodeNearSearchView) != null);
        return activity;
    }

    private static AutoCompleteTextView field(QuestionAnswerActivity activity) {
        // The text field is looked up inside the search view, so its id is resolved within that
        // view only.
        return activity.findViewById(R.id.zipcodeNearSearchView).findViewById(R.id.searchView);
    }

    /** Waits until the dropdown offers exactly this one place. */
    private static void awaitOffer(AutoCompleteTextView field, String label) throws Exception {
        // Requiring exactly one item stops a dropdown still holding an earlier query's results
        // from passing; the item is compared through its toString.
        TestBackend.await(() -> field.getAdapter() != null && field.getAdapter().getCount() == 1
                && label.equals(field.getAdapter().getItem(0).toString()));
    }

    @Test
    public void ownLocationFoundByZipCodeIsStoredByTheServer() throws Exception {
        // The account's seeded location, which the editor shows as "73301 - Austin" on opening.
        ann.cityCode = 4401;
        ann.countryCode = 1;
        ann.postalCode = "73301";
        QuestionAnswerActivity activity = openRow(R.id.basicsLayout3);
        AutoCompleteTextView field = field(activity);
        assertEquals("I live near", ((TextView) activity.findViewById(R.id.answerHeaderText)).getText().toString());
        assertEquals("73301 - Austin", field.getText().toString());
        awaitOffer(field, "73301 - Austin, Texas");

        // Typing "752" replaces the prefilled text and starts a new search.
        field.setText("752");
        awaitOffer(field, "75201 - Dallas, Texas");
        // The done action picks the single offer and writes its full label into the field.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("75201 - Dallas, Texas", field.getText().toString());
        activity.onBackPressed();
        // ann's account object is read directly: the city code is expected to become 4402 and the
        // country code to stay 1.
        TestBackend.await(() -> ann.cityCode == 4402);
        assertEquals(1, ann.countryCode);
    }

    @Test
    public void soughtLocationFoundByNameIsStoredInTheSeekProfile() throws Exception {
        QuestionAnswerActivity activity = openRow(R.id.basicsLayout4);
        AutoCompleteTextView field = field(activity);
        // No sought place is seeded, so the field opens empty.
        assertEquals("", field.getText().toString());

        field.setText("Tor");
        awaitOffer(field, "Toronto, Ontario");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        activity.onBackPressed();
        // the server stores the city, then the country: both are awaited
        TestBackend.await(() -> "901".equals(server.seek().fields(ann.userId).get("/cityCode"))
                && server.seek().fields(ann.userId).containsKey("/countryCode"));
        assertEquals("2", server.seek().fields(ann.userId).get("/countryCode"));
        // ann's own city code is asserted to stay -1, so picking a sought place does not alter
        // where she lives.
        assertEquals(-1, ann.cityCode);
    }

    @Test
    public void aPlaceNotFoundShowsTheErrorAndNothingIsStored() throws Exception {
        QuestionAnswerActivity activity = openRow(R.id.basicsLayout4);
        AutoCompleteTextView field = field(activity);
        View error = activity.findViewById(R.id.zipcodeNearSearchView).findViewById(R.id.error);

        field.setText("999");
        // The error view turning visible marks a search that found nothing.
        TestBackend.await(() -> error.getVisibility() == View.VISIBLE);
        activity.onBackPressed();
        // Idling runs what leaving posted before the check that no city code reached the seek
        // fields.
        ShadowLooper.idleMainLooper();
        assertNull(server.seek().fields(ann.userId).get("/cityCode"));
    }
}
