/*
 * Robolectric tests of the wizard's school page against the test backend. setUp creates and signs
 * in a member, saves her as the current user, and clears the saved onboarding state. It then
 * inserts a school question into site 1's survey before any wizard exists, so the fetched survey
 * includes that page. openSchoolPage stores SCHOOL_PAGE as the page to resume at, opens the wizard
 * from a plain activity, and returns the school page's view once the pager has pages. search types
 * into one level's field and waits until the backend lookup offers one school. The tests then save
 * and check the backend's stored schools and where the pager stands.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.flows.newonboarding.OnboardingPagerAdapter;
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

import io.realm.Realm;

/**
 * The onboarding wizard's school page, asked when the site's survey has a school question: a school
 * found by the search and picked becomes the member's school; a name typed but not picked keeps the
 * member on the page.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureEducationQuestionTest {

    /** The page of the school question, asked right after the education level (page 2). */
    private static final int SCHOOL_PAGE = 3;

    private BackendServer server;
    private Accounts.Account member;
    private ViewPager pager;
    private ActivityController<NewOnboardingActivity> wizard;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        member = server.accounts().create("eve@example.com", "secret12", "eve");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("eve@example.com", "secret12"));
        // siteId 1 matches survey(1), the survey edited below.
        UserSession.saveUser(new Gson().fromJson("{\"userId\":\"" + member.userId
                + "\",\"gender\":\"Female\",\"seekGender\":\"Male\",\"siteId\":1,\"countryCode\":\"1\"}", CurrentUser.class));
        // Local onboarding state outlives a test, so it is cleared before each one.
        SeekHeightRepository.clearAll();
        OnboardingProfileRepository.clearProfile();
        // the site asks for the member's schools after the education level
        JsonObject school = new JsonObject();
        school.addProperty("Id", 9);
        school.addProperty("FormKey", "school");
        school.addProperty("Text", "Where did you go to school?");
        school.addProperty("QuestionType", 5);
        school.addProperty("IsActive", true);
        // asList gives a view backed by the JsonArray, so inserting at index 2 edits the backend's
        // Section array itself.
        JsonArray self = server.onboarding().survey(1).get(0).getAsJsonObject().getAsJsonArray("Section");
        self.asList().add(2, school);
    }

    @After
    public void tearDown() {
        if (wizard != null) { // a wizard left open would take the next test's survey too
            wizard.pause().stop();
        }
        server.close();
    }

    private View openSchoolPage() throws Exception {
        // The page number is saved before the wizard starts, so the wizard resumes at the school
        // page and not at the first page.
        try (Realm realm = Realm.getDefaultInstance()) {
            OnboardingProfile saved = OnboardingProfileRepository.getOrCreateProfile(realm);
            realm.beginTransaction();
            saved.setCurrentPageNumber(SCHOOL_PAGE);
            realm.commitTransaction();
        }
        AppCompatActivity signUp = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The wizard is opened the way the app opens it, through ProfilePhotoStorage from another
        // activity; it is then built from the intent that call started.
        ProfilePhotoStorage.openOnboardingActivity(signUp);
        wizard = Robolectric.buildActivity(NewOnboardingActivity.class, shadowOf(signUp).getNextStartedActivity()).setup();
        NewOnboardingActivity activity = wizard.get();
        pager = activity.findViewById(R.id.view_pager);
        // The pager gets its pages only after the survey is fetched, so its adapter is empty until
        // then.
        TestBackend.await(() -> pager.getAdapter().getCount() > 0);
        TestBackend.drawFrames(activity); // the pager scrolls to the page it resumes at
        // requireView throws if the page has no view yet, which is why the frames are drawn first.
        return ((OnboardingPagerAdapter) pager.getAdapter()).getItem(SCHOOL_PAGE).requireView();
    }

    /** Types into one level's field and waits until its list offers exactly this one school. */
    private static AutoCompleteTextView search(View page, int level, String text, String offer) throws Exception {
        // The page holds one search layout per level, each with its own searchView, so the level's
        // layout id selects the field.
        AutoCompleteTextView field = page.findViewById(level).findViewById(R.id.searchView);
        field.setText(text);
        // The suggestions arrive from the backend after typing, so the adapter is checked for null
        // and polled until it offers exactly the expected entry.
        TestBackend.await(() -> field.getAdapter() != null && field.getAdapter().getCount() == 1
                && offer.equals(field.getAdapter().getItem(0).toString()));
        return field;
    }

    @Test
    public void aSchoolPickedFromTheSearchBecomesTheMembersSchool() throws Exception {
        View page = openSchoolPage();
        assertEquals(SCHOOL_PAGE, pager.getCurrentItem());

        // "texas" matches a single school, so the college field's list has one row to pick.
        AutoCompleteTextView college = search(page, R.id.searchViewUGLayout, "texas", "University of Texas, Austin TX");
        // a tap on the list's school: the field takes its name, then the list reports the tap
        college.setText(college.getAdapter().getItem(0).toString());
        // The listener is called directly with null views, position 0 and id 0, because setText
        // alone does not trigger an item click.
        college.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("University of Texas, Austin TX", college.getText().toString());
        TestBackend.tap(page.findViewById(R.id.saveButton));

        // Saving is asynchronous, so the test polls until the backend's schools map has key 2; 103
        // is the id the backend gives the picked result.
        TestBackend.await(() -> server.profiles().of(member.userId).schools.containsKey(2));
        assertEquals(103, server.profiles().of(member.userId).schools.get(2).get("schoolId").getAsInt());
        // After the save the pager moves to the page after the school question.
        TestBackend.await(() -> pager.getCurrentItem() == SCHOOL_PAGE + 1);
    }

    @Test
    public void aSchoolTypedButNotPickedKeepsTheMemberOnThePage() throws Exception {
        View page = openSchoolPage();

        // The list offers the school but no item is clicked, so the page has only typed text and
        // no picked school.
        search(page, R.id.searchViewGLayout, "harvard", "Harvard Law School, Cambridge MA");
        TestBackend.tap(page.findViewById(R.id.saveButton));
        // Runs the work the save tap posted before the checks.
        ShadowLooper.idleMainLooper();

        // The graduate field's error shows, and the pager stays on the school page.
        assertEquals(View.VISIBLE, page.findViewById(R.id.gradError).getVisibility());
        assertEquals(SCHOOL_PAGE, pager.getCurrentItem());
        // Nothing reached the backend.
        assertTrue(server.profiles().of(member.userId).schools.isEmpty());
    }
}
