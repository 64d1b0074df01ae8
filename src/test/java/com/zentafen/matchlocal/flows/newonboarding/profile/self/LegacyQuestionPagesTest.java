package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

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
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;
import com.zentafen.matchlocal.membership.account.SeekHeightRepository;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The legacy question pages (no route leads to them: the test hosts one in the wizard directly):
 * the answer picked is saved to the member's profile under the question's form key.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyQuestionPagesTest {

    /** The survey's "Do you have kids?" question: No = 1, Yes = 2. */
    private static final int HAS_KIDS = 3;
    /** The survey's ethnicity question: Asian = 1, Black = 2, Hispanic = 3, White = 4, Other = 5. */
    private static final int ETHNIC = 5;

    private BackendServer server;
    private Accounts.Account member;
    private ActivityController<NewOnboardingActivity> wizard;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        member = server.accounts().create("eve@example.com", "secret12", "eve");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("eve@example.com", "secret12"));
        UserSession.saveUser(new Gson().fromJson("{\"userId\":\"" + member.userId
                + "\",\"gender\":\"Female\",\"seekGender\":\"Male\",\"siteId\":1,\"countryCode\":\"1\"}", CurrentUser.class));
        SeekHeightRepository.clearAll();
        OnboardingProfileRepository.clearProfile();
    }

    @After
    public void tearDown() {
        if (wizard != null) {
            wizard.pause().stop();
        }
        server.close();
    }

    /** Opens the wizard (it loads the survey) and shows the legacy page for one question on top. */
    private View openPage(java.util.function.Supplier<androidx.fragment.app.Fragment> newPage) throws Exception {
        AppCompatActivity signUp = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProfilePhotoStorage.openOnboardingActivity(signUp);
        wizard = Robolectric.buildActivity(NewOnboardingActivity.class, shadowOf(signUp).getNextStartedActivity()).setup();
        NewOnboardingActivity activity = wizard.get();
        pager = activity.findViewById(R.id.view_pager);
        TestBackend.await(() -> pager.getAdapter().getCount() > 0);

        androidx.fragment.app.Fragment page = newPage.get(); // made once the wizard holds the survey
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page.requireView();
    }

    @Test
    public void theAnswerPickedIsSavedToTheProfile() throws Exception {
        View page = openPage(() -> SingleChoiceQuestionFragment.newInstance(HAS_KIDS, 8));
        assertEquals("Do you have kids?", ((android.widget.TextView) page.findViewById(R.id.questionHeader)).getText().toString());

        answers(page).getChildAt(1).findViewById(R.id.button).performClick();

        TestBackend.await(() -> "10502".equals(server.profiles().of(member.userId).fields.get("haskids")));
        TestBackend.await(() -> pager.getCurrentItem() == 1);
    }

    @Test
    public void aSkippedQuestionSavesNothingAndMovesOn() throws Exception {
        View page = openPage(() -> SingleChoiceQuestionFragment.newInstance(HAS_KIDS, 8));

        page.findViewById(R.id.skip).performClick();

        TestBackend.await(() -> pager.getCurrentItem() == 1);
        ShadowLooper.idleMainLooper();
        assertNull(server.profiles().of(member.userId).fields.get("haskids"));
    }

    @Test
    public void theAnswersTickedOnAMultiChoicePageAreSavedTogether() throws Exception {
        View page = openPage(() -> MultiChoiceQuestionFragment.newInstance(ETHNIC, 8));
        View save = page.findViewById(R.id.saveButton);
        assertFalse(save.isEnabled());

        RecyclerView answers = answers(page);
        answers.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click per frame
        answers.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(save.isEnabled());
        save.performClick();

        TestBackend.await(() -> "11002, 11004".equals(server.profiles().of(member.userId).fields.get("ethnic")));
        TestBackend.await(() -> pager.getCurrentItem() == 1);
    }

    private static RecyclerView answers(View page) {
        RecyclerView answers = page.findViewById(R.id.recyclerView);
        answers.measure(0, 0);
        answers.layout(0, 0, 1000, 1000);
        return answers;
    }
}
