/*
 * Robolectric tests of the source-survey page against the test backend. setUp signs in a member
 * and opens the wizard the way the app does. It waits for the wizard's pages, then adds
 * SourceSurveyFragment over it in android.R.id.content, so the pager behind the page still runs.
 * Each test taps either an answer row or skip. It then waits for the pager to move one page past
 * where it was, and checks the backend's registration-survey map for the member.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.flows.newonboarding.ProfilePhotoStorage;
import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingActivity;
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
 * The "where did you hear about us" page, hosted in the onboarding wizard (nothing in the app adds
 * it): the answer that counted most reaches the server; skipping sends nothing and moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class SourceSurveyFragmentTest {

    private BackendServer server;
    private Accounts.Account member;
    private ViewPager pager;
    /**
     * The survey page's view, shown over the wizard; setUp leaves it laid out so its rows exist.
     */
    private View page;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        member = server.accounts().create("eve@example.com", "secret12", "eve");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("eve@example.com", "secret12"));
        UserSession.saveUser(new Gson().fromJson("{\"userId\":\"" + member.userId
                + "\",\"gender\":\"Female\",\"seekGender\":\"Male\",\"siteId\":1,\"countryCode\":\"1\"}", CurrentUser.class));
        AppCompatActivity signUp = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProfilePhotoStorage.openOnboardingActivity(signUp);
        NewOnboardingActivity wizard = Robolectric.buildActivity(NewOnboardingActivity.class,
                shadowOf(signUp).getNextStartedActivity()).setup().get();
        pager = wizard.findViewById(R.id.view_pager);
        TestBackend.await(() -> pager.getAdapter().getCount() > 0);
        SourceSurveyFragment survey = SourceSurveyFragment.newInstance();
        // commitNow adds the page at once, so requireView is valid on the next line.
        wizard.getSupportFragmentManager().beginTransaction().add(android.R.id.content, survey).commitNow();
        page = survey.requireView();
        ShadowLooper.idleMainLooper(); // the page laid out in the window
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void theAnswerThatCountedMostReachesTheServer() throws Exception {
        RecyclerView answers = page.findViewById(R.id.recyclerView);
        View tv = null;
        // Only rows laid out on screen are searched; if TV is not among them, the assert message
        // reports how many rows there were.
        for (int i = 0; i < answers.getChildCount(); i++) {
            View row = answers.getChildAt(i);
            if ("TV".contentEquals(((TextView) row.findViewById(R.id.text)).getText())) {
                tv = row;
            }
        }
        assertTrue("rows: " + answers.getChildCount(), tv != null);
        // The current page is recorded before the tap, so the move can be checked relative to it.
        int shown = pager.getCurrentItem();

        TestBackend.tap(tv);
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS); // the page moves on shortly after a pick

        // Once the pick is sent, the backend's map for the member must hold 10 under key 1.
        TestBackend.await(() -> Integer.valueOf(10).equals(server.onboarding().registrationSurvey(member.userId).get(1)));
        TestBackend.await(() -> pager.getCurrentItem() == shown + 1);
    }

    @Test
    public void skippingSendsNothingAndMovesOn() throws Exception {
        int shown = pager.getCurrentItem();
        TestBackend.tap(page.findViewById(R.id.skip));

        // The pager moves on after a skip as it does after a pick.
        TestBackend.await(() -> pager.getCurrentItem() == shown + 1);
        // By now the pager has moved, and the member's registration survey is still empty.
        assertTrue(server.onboarding().registrationSurvey(member.userId).isEmpty());
    }
}
