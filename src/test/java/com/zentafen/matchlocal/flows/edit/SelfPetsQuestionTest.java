/*
 * Opens edit profile for ann, taps the pets row and builds the question page from the intent that
 * tap records. It ticks one box on each of the page's two rows, leaves, and expects the server to
 * hold two answer ids under question 67. The essay put in setUp supplies the summary text the test
 * waits on, so the row is tapped only after the server's profile has reached the screen.
 */
package com.zentafen.matchlocal.flows.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
 * The pets row of edit profile: the member ticks the pets they have and like, and on leaving the
 * server stores them as the member's own answers (question 67).
 */
@RunWith(RobolectricTestRunner.class)
public class SelfPetsQuestionTest {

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

    @Test
    public void petsTickedAreStoredAsTheMembersAnswers() throws Exception {
        Intent intent = new Intent().putExtra("ENCRYPTED_PROFILE_ID", ann.userId);
        EditProfileActivity editProfile = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        TextView summary = editProfile.findViewById(R.id.summaryText);
        TestBackend.await(() -> "Sea swimmer.".contentEquals(summary.getText()));
        editProfile.findViewById(R.id.lifestyleLayout6).performClick();
        Intent started = shadowOf(editProfile).getNextStartedActivity();
        QuestionAnswerActivity activity = Robolectric.buildActivity(QuestionAnswerActivity.class, started).setup().get();
        // Two items are expected, one per pet row.
        TestBackend.await(() -> {
            RecyclerView list = activity.findViewById(R.id.questionsRecyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
        // the edit screen's survey is shown first, then the page's own call's (a fresh list)
        TestBackend.awaitReplies();
        assertEquals("Pets", ((TextView) activity.findViewById(R.id.answerHeaderText)).getText().toString());
        RecyclerView pets = activity.findViewById(R.id.questionsRecyclerView);
        // A RecyclerView makes no child views until measured and laid out; measure(0, 0) is
        // unspecified at size zero, and the 1000 by 1000 layout leaves room for both rows, so
        // getChildAt(0) and getChildAt(1) exist.
        pets.measure(0, 0);
        pets.layout(0, 0, 1000, 1000);

        assertEquals("Dogs", ((TextView) pets.getChildAt(0).findViewById(R.id.answerText)).getText().toString());
        pets.getChildAt(0).findViewById(R.id.hasCheckBox).performClick(); // has dogs
        // Runs whatever the first click posted to the main thread before the second row is
        // touched.
        ShadowLooper.idleMainLooper();
        pets.getChildAt(1).findViewById(R.id.likesCheckbox).performClick(); // likes cats
        assertTrue(((CheckBox) pets.getChildAt(1).findViewById(R.id.likesCheckbox)).isChecked());
        activity.onBackPressed();

        // Waits only for question 67 to appear, then compares its whole value.
        TestBackend.await(() -> server.profiles().of(ann.userId).answers.containsKey(67));
        JsonArray expected = new JsonArray();
        expected.add(16701);
        expected.add(16712);
        // JsonArray equality compares elements in order, so the stored array must be exactly these
        // two ids in this order.
        assertEquals(expected, server.profiles().of(ann.userId).answers.get(67));
    }
}
