/*
 * Tests the schools question of QuestionAnswerActivity against TestBackend for ann. openSchools
 * starts the question the way the edit-profile row does, from a bare AppCompatActivity, builds the
 * started activity and waits for its undergraduate search view. field finds the
 * AutoCompleteTextView inside a level's container, and awaitOffer polls until the dropdown holds
 * the one expected school. Results are read from, and seeded into, the server's schools map for
 * ann, keyed by level number, through schools().
 */
package com.zentafen.matchlocal.flows.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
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

import java.util.Map;

/**
 * The schools question of edit profile: the member finds a school by searching the server, picks it,
 * and on leaving the server stores it as their school of that level; a name typed but not picked is
 * refused, and an emptied school is removed.
 */
@RunWith(RobolectricTestRunner.class)
public class EditEducationTest {

    private BackendServer server;
    private Accounts.Account ann;

    @Before
    public void setUp() throws Exception {
        // PicassoProvider is registered before any screen that loads images is built.
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = TestBackend.start();
        ann = server.accounts().create("ann@example.org", "secret1", "ann");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ann@example.org", "secret1"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + ann.userId + "\"}", CurrentUser.class));
    }

    @After
    public void tearDown() {
        server.close();
    }

    private Map<Integer, JsonObject> schools() {
        // Tests seed this map directly and poll it for what the server stored.
        return server.profiles().of(ann.userId).schools;
    }

    /** The schools question as the edit-profile row starts it, once it shows. */
    private QuestionAnswerActivity openSchools() throws Exception {
        AppCompatActivity editProfile = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The question is chosen by QuestionType.Schools' value, started through the Kotlin
        // companion object.
        QuestionAnswerActivity.Companion.start(editProfile, ann.userId, QuestionType.Schools.getValue());
        Intent started = shadowOf(editProfile).getNextStartedActivity();
        QuestionAnswerActivity activity = Robolectric.buildActivity(QuestionAnswerActivity.class, started).setup().get();
        TestBackend.await(() -> activity.findViewById(R.id.searchViewUG) != null);
        return activity;
    }

    private static AutoCompleteTextView field(QuestionAnswerActivity activity, int level) {
        // Each level's container holds a view with the same searchView id, so the lookup is made
        // inside the given container.
        return activity.findViewById(level).findViewById(R.id.searchView);
    }

    /** Waits until the dropdown offers exactly this one school. */
    private static void awaitOffer(AutoCompleteTextView field, String label) throws Exception {
        // Polls until the adapter holds exactly one item whose toString equals the label.
        TestBackend.await(() -> field.getAdapter() != null && field.getAdapter().getCount() == 1
                && label.equals(field.getAdapter().getItem(0).toString()));
    }

    @Test
    public void aSchoolFoundBySearchIsStoredByTheServer() throws Exception {
        QuestionAnswerActivity activity = openSchools();
        AutoCompleteTextView undergraduate = field(activity, R.id.searchViewUG);

        undergraduate.setText("stan");
        awaitOffer(undergraduate, "Stanford University, Stanford CA");
        // The done action picks the offered school, and the field then shows its full label.
        undergraduate.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Stanford University, Stanford CA", undergraduate.getText().toString());
        activity.onBackPressed();

        // The school is expected under key 2 with its name minus the city suffix and id 101; a
        // size of 1 shows that nothing else was stored.
        TestBackend.await(() -> schools().containsKey(2));
        assertEquals("Stanford University", schools().get(2).get("schoolName").getAsString());
        assertEquals(101, schools().get(2).get("schoolId").getAsInt());
        assertEquals(1, schools().size());
    }

    @Test
    public void aNameTypedButNotPickedIsRefused() throws Exception {
        QuestionAnswerActivity activity = openSchools();
        AutoCompleteTextView graduate = field(activity, R.id.searchViewG);

        graduate.setText("harv");
        awaitOffer(graduate, "Harvard Law School, Cambridge MA");
        activity.onBackPressed();

        // Leaving without picking shows the error view in the graduate container. Idling lets any
        // queued save run before the map is checked to still be empty.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchViewG).findViewById(R.id.error).getVisibility());
        ShadowLooper.idleMainLooper();
        assertTrue(schools().isEmpty());
    }

    @Test
    public void anEmptiedSchoolIsRemovedByTheServer() throws Exception {
        JsonObject saved = new JsonObject();
        saved.addProperty("educationLevel", 2);
        saved.addProperty("schoolId", 103);
        saved.addProperty("schoolName", "University of Texas");
        // A school seeded at level 2 appears in the undergraduate field when the question opens.
        schools().put(2, saved);
        QuestionAnswerActivity activity = openSchools();
        AutoCompleteTextView undergraduate = field(activity, R.id.searchViewUG);
        assertEquals("University of Texas", undergraduate.getText().toString());

        // Clearing the field and leaving must make the server drop the level-2 school.
        undergraduate.setText("");
        activity.onBackPressed();

        TestBackend.await(() -> schools().isEmpty());
    }
}
