/*
 * Follows one answer from edit profile to another member's view of the profile, against
 * TestBackend. ann is created, signed in and given an essay, which tells the test when the edit
 * screen has loaded. The test taps a lifestyle row, builds the QuestionAnswerActivity from the
 * recorded intent, taps the third option, leaves, and waits for the server to hold key 5. It then
 * signs in as eve, opens ann's profile through ProfileG4Activity.start, and expects "Kids at home"
 * among the values of both attribute row groups.
 */
package com.zentafen.matchlocal.flows.edit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.profile.ProfileG4Activity;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * An answer a member gives on the edit-profile question screen shows on her profile as others see
 * it, in the profile's attribute rows (ProfileFormatter).
 */
@RunWith(RobolectricTestRunner.class)
public class AnswersOnProfileTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void anAnswerGivenInEditProfileShowsOnTheProfile() throws Exception {
        // PicassoProvider is registered with Robolectric before any screen that loads images is
        // built.
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = TestBackend.start();
        Accounts.Account ann = server.accounts().create("ann@example.org", "secret1", "ann");
        Accounts.Account eve = server.accounts().create("eve@example.org", "secret2", "eve");
        ann.gender = "Female";
        // The essay under key 38 gives summaryText a known value, and the test waits on that
        // value.
        server.profiles().of(ann.userId).essays.put(38, "Sea swimmer.");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ann@example.org", "secret1"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + ann.userId + "\"}", CurrentUser.class));

        // ann: "Do you have kids?" -> Yes
        Intent intent = new Intent().putExtra("ENCRYPTED_PROFILE_ID", ann.userId);
        // The edit screen takes ann's plain userId through the ENCRYPTED_PROFILE_ID extra.
        EditProfileActivity editProfile = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        TestBackend.await(() -> "Sea swimmer.".contentEquals(((TextView) editProfile.findViewById(R.id.summaryText)).getText()));
        editProfile.findViewById(R.id.lifestyleLayout4).performClick();
        QuestionAnswerActivity question = Robolectric.buildActivity(QuestionAnswerActivity.class,
                shadowOf(editProfile).getNextStartedActivity()).setup().get();
        // The question screen is ready once its list holds three options.
        TestBackend.await(() -> {
            RecyclerView list = question.findViewById(R.id.questionsRecyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 3;
        });
        // the edit screen's survey is shown first, then the page's own call's (a fresh list: a tap before it is lost)
        TestBackend.awaitReplies();
        RecyclerView answers = question.findViewById(R.id.questionsRecyclerView);
        // The list is measured and laid out at a fixed 480 by 800, so view holders are bound;
        // without layout findViewHolderForAdapterPosition would return null. Position 2 is the
        // third option.
        answers.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        answers.layout(0, 0, 480, 800);
        answers.findViewHolderForAdapterPosition(2).itemView.performClick();
        question.onBackPressed();
        // The answer is awaited on the server after leaving the question screen.
        TestBackend.await(() -> server.profiles().of(ann.userId).answers.containsKey(5));

        // eve opens ann's profile
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("eve@example.org", "secret2"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + eve.userId + "\"}", CurrentUser.class));
        // A plain Activity acts as caller, so the intent that start builds can be taken from its
        // shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileG4Activity.start(caller, ann.userId);
        ProfileG4Activity profile = Robolectric.buildActivity(ProfileG4Activity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ViewGroup top = profile.findViewById(R.id.profile_about_me_view);
        // The first row group is filled once the profile has loaded.
        TestBackend.await(() -> top.getChildCount() > 0);

        List<String> rows = new ArrayList<>();
        for (int id : new int[] {R.id.profile_about_me_view, R.id.profile_about_me_view_extended}) {
            ViewGroup list = profile.findViewById(id);
            // Children without a profile_row_value view are skipped, and the collected list is
            // printed as the assertion message.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView value = list.getChildAt(i).findViewById(R.id.profile_row_value);
                if (value != null) {
                    rows.add(value.getText().toString());
                }
            }
        }
        assertTrue(rows.toString(), rows.contains("Kids at home"));
    }
}
