package com.zentafen.matchlocal.flows.myprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.MatchActivity;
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
 * The member's own dashboard (nothing in the program places it; the test hosts it): it shows the
 * member's profile as the server has it, how much of the profile survey is answered, the interests the
 * member has not added yet, and the "tell us more" questions, each opening its editor.
 */
@RunWith(RobolectricTestRunner.class)
public class MeDashboardFragmentTest {
    /** A screen of the app that hosts the dashboard. */
    public static class Host extends MatchActivity {
    }

    private BackendServer server;
    private Accounts.Account ana;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        ana = TestBackend.signInMember(server);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private MeDashboardFragment host() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        MeDashboardFragment dashboard = new MeDashboardFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, dashboard).commitNow();
        return dashboard;
    }

    @Test
    public void showsTheMembersProfileAndHowMuchOfItIsAnswered() throws Exception {
        MeDashboardFragment dashboard = host();
        TextView name = dashboard.getView().findViewById(R.id.me_username);
        TextView complete = dashboard.getView().findViewById(R.id.me_profile_completion_percentage);
        TestBackend.await(() -> "ana".contentEquals(name.getText()) && complete.getText().length() > 0);
        // a new member has answered none of the survey's questions
        assertEquals(dashboard.getString(R.string.me_dashboard_profile_complete, 0), complete.getText().toString());
    }

    @Test
    public void offersTheInterestsTheMemberHasNotAdded() throws Exception {
        JsonArray mine = new JsonArray();
        mine.add(1001);
        mine.add(1005);
        server.profiles().of(ana.userId).answers.put(55, mine);
        MeDashboardFragment dashboard = host();
        TextView name = dashboard.getView().findViewById(R.id.me_username);
        TestBackend.await(() -> "ana".contentEquals(name.getText()));
        ShadowLooper.idleMainLooper();

        RecyclerView offered = dashboard.getView().findViewById(R.id.me_interests_recyclerView);
        // 21 interests in all, less the member's two
        assertEquals(19, offered.getAdapter().getItemCount());
    }

    @Test
    public void aTellUsMoreQuestionOpensItsEditor() throws Exception {
        MeDashboardFragment dashboard = host();
        RecyclerView questions = dashboard.getView().findViewById(R.id.me_tell_us_more_about_you_recyclerview);
        TestBackend.await(() -> questions.getAdapter() != null);
        questions.measure(0, 0);
        questions.layout(0, 0, 2000, 400);
        TextView first = questions.getChildAt(0).findViewById(R.id.me_tell_us_more_about_you_item_title);
        assertEquals(dashboard.getString(R.string.me_ownwords_for_fun), first.getText().toString());

        questions.getChildAt(0).findViewById(R.id.me_tell_us_more_about_you_item_button).performClick();
        Intent started = shadowOf(dashboard.getActivity()).getNextStartedActivity();
        assertEquals(EditTellUsMoreAboutYouActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(40, started.getIntExtra("KEY_ATTRIBUTE_TYPE", 0));
        assertTrue(dashboard.isAdded());
    }
}
