/*
 * Checks the round trip of a first-name edit. The test starts its own backend and member with a
 * cached first name and opens the edit screen through openEditProfile. It then opens the name
 * editor from the name row, waits for the present name, types a new one and saves from the
 * toolbar. Once the server account holds the new name, it opens a second edit screen and checks
 * that its name row shows the new name.
 */
package com.zentafen.matchlocal.flows.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The first name saved in the name editor is kept as the member's own profile (MatchStore), and the
 * edit screen's name row shows it from there.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileNameTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Returns the edit screen only once the seeded summary essay is displayed, which shows that
     * the profile reply has arrived.
     */
    private EditProfileActivity openEditProfile(Accounts.Account ann) throws Exception {
        Intent intent = new Intent().putExtra("ENCRYPTED_PROFILE_ID", ann.userId);
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        TextView summary = activity.findViewById(R.id.summaryText);
        TestBackend.await(() -> "Sea swimmer.".contentEquals(summary.getText()));
        return activity;
    }

    @Test
    public void savedFirstNameShowsOnTheEditScreensNameRow() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = TestBackend.start();
        Accounts.Account ann = server.accounts().create("ann@example.org", "secret1", "ann");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ann@example.org", "secret1"));
        // The name row's first expected value, "Ann", matches this cached firstName, not the
        // lower-case name the account was created with.
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + ann.userId + "\",\"firstName\":\"Ann\"}", CurrentUser.class));
        server.profiles().of(ann.userId).essays.put(38, "Sea swimmer.");

        EditProfileActivity editProfile = openEditProfile(ann);
        assertEquals("Ann", ((TextView) editProfile.findViewById(R.id.name)).getText().toString());

        editProfile.findViewById(R.id.nameLayout).performClick();
        Intent started = shadowOf(editProfile).getNextStartedActivity();
        QuestionAnswerActivity question = Robolectric.buildActivity(QuestionAnswerActivity.class, started).setup().get();
        // The same owner and factory return the instance the question screen itself uses, so its
        // LiveData can be polled from here.
        EditProfileViewModel viewModel =
                new ViewModelProvider(question, question.viewModelFactory).get(EditProfileViewModel.class);
        // The editor is only usable once the settings reply is in and the name field has been
        // inflated.
        TestBackend.await(() -> viewModel.getSettingsResult().getValue() != null
                && question.findViewById(R.id.searchView) != null);
        // the editor opens with the member's present name
        TestBackend.await(() -> "Ann".contentEquals(((EditText) question.findViewById(R.id.searchView)).getText()));
        ((EditText) question.findViewById(R.id.searchView)).setText("Annie");
        // Drains the main looper so any work posted by the text change has run before the toolbar
        // is used.
        ShadowLooper.idleMainLooper();
        Toolbar toolbar = question.findViewById(R.id.answerToolbar);
        // The save item uses an action view, so the click goes to that view rather than through
        // menu selection.
        toolbar.getMenu().findItem(R.id.save).getActionView().performClick();
        // The account object lives on the server side, so this wait passes only after the save
        // request has been handled.
        TestBackend.await(() -> "Annie".equals(ann.firstName));

        // A fresh edit screen loads the name again; its row showing the new value confirms that
        // the saved name is what the row now reads.
        EditProfileActivity reopened = openEditProfile(ann);
        assertEquals("Annie", ((TextView) reopened.findViewById(R.id.name)).getText().toString());
    }
}
