package com.zentafen.matchlocal.flows.newonboarding.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;
import com.zentafen.matchlocal.flows.newonboarding.OnboardingPagerAdapter;
import com.zentafen.matchlocal.flows.newonboarding.ProfilePhotoStorage;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The onboarding wizard opened after sign-up: it loads its questions from the server, and an
 * answer picked on a page reaches the member's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class NewOnboardingActivityTest {

    private BackendServer server;
    private Accounts.Account member;
    private NewOnboardingActivity activity;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        member = server.accounts().create("eve@example.com", "secret12", "eve");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("eve@example.com", "secret12"));
        UserSession.saveUser(new Gson().fromJson("{\"userId\":\"" + member.userId
                + "\",\"gender\":\"Female\",\"seekGender\":\"Male\",\"siteId\":1,\"countryCode\":\"1\"}", CurrentUser.class));
    }

    private void open() throws Exception {
        AppCompatActivity signUp = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProfilePhotoStorage.openOnboardingActivity(signUp);
        activity = Robolectric.buildActivity(NewOnboardingActivity.class, shadowOf(signUp).getNextStartedActivity())
                .setup().get();
        pager = activity.findViewById(R.id.view_pager);
        TestBackend.await(() -> pager.getAdapter().getCount() > 0);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void anAnswerPickedOnAPageReachesTheProfile() throws Exception {
        open();
        // welcome, education, marital status, ...
        currentPage().findViewById(R.id.continue_button).performClick();
        TestBackend.await(() -> pager.getCurrentItem() == 1);
        currentPage().findViewById(R.id.skip).performClick();
        TestBackend.await(() -> pager.getCurrentItem() == 2);

        RecyclerView answers = currentPage().findViewById(R.id.recyclerView);
        answers.measure(0, 0);
        answers.layout(0, 0, 1000, 1000);
        answers.getChildAt(1).findViewById(R.id.button).performClick();

        TestBackend.await(() -> "2".equals(server.profiles().of(member.userId).fields.get("marital")));
        TestBackend.await(() -> pager.getCurrentItem() == 3);
    }

    @Test
    public void aSampleProfileKeptOnTheWowPageIsLiked() throws Exception {
        Accounts.Account adam = server.accounts().create("adam@example.com", "secret12", "adam");
        adam.gender = "Male";
        member.seekGender = "Male";
        resumeAt(11);
        RecyclerView profiles = currentPage().findViewById(R.id.wowRecylerView);
        TestBackend.await(() -> profiles.getAdapter() != null && profiles.getAdapter().getItemCount() == 1);

        currentPage().findViewById(R.id.saveButton).performClick();

        TestBackend.await(() -> !server.interactions().between(3 /* like */, member.userId, adam.userId).isEmpty());
        TestBackend.await(() -> pager.getCurrentItem() == 12);
    }

    @Test
    public void theWizardResumesAtItsSavedPageAndFinishingOpensTheRateCardForANonSubscriber() throws Exception {
        resumeAt(12);
        assertEquals(13, pager.getAdapter().getCount());
        assertEquals(12, pager.getCurrentItem());

        currentPage().findViewById(R.id.continue_button).performClick();

        TestBackend.await(() -> activity.isFinishing());
        assertEquals(SubscriptionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aHometownPickedFromTheSearchReachesTheProfile() throws Exception {
        resumeAt(5);
        currentPage().findViewById(R.id.skip).performClick(); // ethnicity left out
        TestBackend.await(() -> pager.getCurrentItem() == 6);
        SearchView search = currentPage().findViewById(R.id.searchView);
        search.setQuery("Austi", false);
        AutoCompleteTextView suggestions = search.findViewById(R.id.search_src_text);
        TestBackend.await(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 1);
        assertEquals("Austin, Texas, United States", suggestions.getAdapter().getItem(0).toString());

        suggestions.getOnItemClickListener().onItemClick(null, null, 0, 0);
        currentPage().findViewById(R.id.saveButton).performClick();

        TestBackend.await(() -> "4401".equals(server.profiles().of(member.userId).fields.get("hometownCityCode")));
        TestBackend.await(() -> pager.getCurrentItem() == 7);
    }

    @Test
    public void aHometownTypedButNotPickedIsRefused() throws Exception {
        resumeAt(5);
        currentPage().findViewById(R.id.skip).performClick(); // ethnicity left out
        TestBackend.await(() -> pager.getCurrentItem() == 6);
        SearchView search = currentPage().findViewById(R.id.searchView);
        search.setQuery("Nowhere", false);
        TestBackend.await(() -> currentPage().findViewById(R.id.saveButton).isEnabled());

        currentPage().findViewById(R.id.saveButton).performClick();

        assertEquals(View.VISIBLE, currentPage().findViewById(R.id.regionError).getVisibility());
        assertEquals(6, pager.getCurrentItem());
        assertEquals(null, server.profiles().of(member.userId).fields.get("hometownCityCode"));
    }

    private void resumeAt(int page) throws Exception {
        try (Realm realm = Realm.getDefaultInstance()) {
            OnboardingProfile saved = OnboardingProfileRepository.getOrCreateProfile(realm);
            realm.beginTransaction();
            saved.setCurrentPageNumber(page);
            realm.commitTransaction();
        }
        open();
    }

    private View currentPage() {
        return ((OnboardingPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).requireView();
    }
}
