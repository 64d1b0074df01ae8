/*
 * Robolectric tests of the wizard's essay-prompt page and job page against the test backend. setUp
 * signs in a member and clears the local onboarding state and the two essay flags in shared
 * preferences. It then inserts a miniEssays question and a work question with two answers into
 * site 1's survey at Section indexes 1 and 2, which places them at PROMPT_PAGE and JOB_PAGE.
 * openAt saves the page to resume at and opens the wizard. child waits for a tagged child fragment
 * of the landing page. pickPrompt taps a row and maps its title to a prompt id, and answer fills
 * and saves the answer dialog. Tests then read the backend's essays map, keyed by prompt id or by
 * answer value.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.android.networklib.util.SharedPrefsManager;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.flows.edit.essay.EssayViewModel;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import io.realm.Realm;

/**
 * The onboarding wizard's essay-prompt and job pages, asked when the site's survey has the
 * "miniEssays" and "work" questions: an answer written to a picked prompt, and the job title and
 * company, become the member's essays; the wizard then moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingPromptsTest {

    /** welcome, height, then the two pages the survey asks right after the height. */
    private static final int PROMPT_PAGE = 2;
    /**
     * The work question is inserted right after the prompts question, so its page follows at 3.
     */
    private static final int JOB_PAGE = 3;

    private BackendServer server;
    private Accounts.Account member;
    private ViewPager pager;
    private ActivityController<NewOnboardingActivity> wizard;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        member = server.accounts().create("eve@example.com", "secret12", "eve");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("eve@example.com", "secret12"));
        UserSession.saveUser(new Gson().fromJson("{\"userId\":\"" + member.userId
                + "\",\"gender\":\"Female\",\"seekGender\":\"Male\",\"siteId\":1,\"countryCode\":\"1\"}", CurrentUser.class));
        SeekHeightRepository.clearAll();
        OnboardingProfileRepository.clearProfile();
        // the preferences object outlives a test: no essay written, the prompts page not passed
        prefs().putBoolean("hasSubmittedEssay", false);
        prefs().putBoolean("passedEssayPage", false);
        JsonArray self = server.onboarding().survey(1).get(0).getAsJsonObject().getAsJsonArray("Section");
        // Inserted at Section indexes 1 and 2; PROMPT_PAGE and JOB_PAGE depend on these places.
        self.asList().add(1, question("miniEssays", "Tell us about yourself", "Pick a prompt and answer it"));
        JsonObject work = question("work", "What do you do?", null);
        // The answers' values 204 and 157 are the essay keys that the job title and company are
        // stored under, as the job test checks.
        work.add("Answers", answers("Job title", "204", "Company", "157"));
        self.asList().add(2, work);
    }

    @After
    public void tearDown() {
        if (wizard != null) { // a wizard left open would take the next test's survey too
            wizard.pause().stop();
        }
        // Reset again because a test may have set hasSubmittedEssay to true.
        prefs().putBoolean("hasSubmittedEssay", false);
        prefs().putBoolean("passedEssayPage", false);
        server.close();
    }

    private static JsonObject question(String formKey, String text, String detail) {
        JsonObject question = new JsonObject();
        // Every question built here has Id 20; only FormKey, Text and DetailText differ between
        // them.
        question.addProperty("Id", 20);
        question.addProperty("FormKey", formKey);
        question.addProperty("Text", text);
        // A null detail is stored as a JSON null property, as it is for the work question.
        question.addProperty("DetailText", detail);
        question.addProperty("QuestionType", 5);
        question.addProperty("IsActive", true);
        return question;
    }

    private static JsonArray answers(String... textAndValue) {
        JsonArray list = new JsonArray();
        // Arguments must come in text-and-value pairs: ("Job title", "204", "Company", "157")
        // yields two answers.
        for (int i = 0; i < textAndValue.length; i += 2) {
            JsonObject answer = new JsonObject();
            answer.addProperty("Text", textAndValue[i]);
            answer.addProperty("Value", textAndValue[i + 1]);
            answer.addProperty("IsActive", true);
            list.add(answer);
        }
        return list;
    }

    private static SharedPrefsManager prefs() {
        return SharedPrefsManager.getInstance(RuntimeEnvironment.getApplication());
    }

    private Map<Integer, String> essays() {
        // This is the map the backend itself keeps, so each call sees the latest essays; the
        // five-prompt test also writes into it directly to seed essays.
        return server.profiles().of(member.userId).essays;
    }

    private Fragment openAt(int page) throws Exception {
        try (Realm realm = Realm.getDefaultInstance()) {
            OnboardingProfile saved = OnboardingProfileRepository.getOrCreateProfile(realm);
            realm.beginTransaction();
            saved.setCurrentPageNumber(page);
            realm.commitTransaction();
        }
        AppCompatActivity signUp = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProfilePhotoStorage.openOnboardingActivity(signUp);
        wizard = Robolectric.buildActivity(NewOnboardingActivity.class, shadowOf(signUp).getNextStartedActivity()).setup();
        pager = wizard.get().findViewById(R.id.view_pager);
        TestBackend.await(() -> pager.getAdapter().getCount() > 0);
        TestBackend.drawFrames(wizard.get());
        // Returns the fragment at the pager's current item, which differs from the requested page
        // when the wizard skips ahead, as in the resume test.
        return ((OnboardingPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    private static Fragment child(Fragment landing, String tag) throws Exception {
        // Polls until the child exists and has a view, because the landing page may add its
        // children after it is shown and requireView would otherwise throw.
        TestBackend.await(() -> landing.getChildFragmentManager().findFragmentByTag(tag) != null
                && landing.getChildFragmentManager().findFragmentByTag(tag).getView() != null);
        return landing.getChildFragmentManager().findFragmentByTag(tag);
    }

    /** Taps the list's row at the given place, as the list shows it; returns the id of the prompt tapped. */
    private static int pickPrompt(RecyclerView prompts, int row) {
        ShadowLooper.idleMainLooper(); // laid out in its window
        // getChildAt counts only rows laid out on screen, so row is a place among visible rows,
        // not an adapter position.
        View item = prompts.getChildAt(row);
        String title = ((TextView) item.findViewById(R.id.header)).getText().toString();
        TestBackend.tap(item);
        // The title is read before the tap and then matched to its id.
        return promptId(title);
    }

    private static int promptId(String title) {
        String[] titles = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.essay_prompt_titles);
        // essay_prompt_titles and essay_prompt_ids are parallel arrays: the title at index i has
        // the id at index i; a title not found gives index -1 and the lookup throws.
        return RuntimeEnvironment.getApplication().getResources().getIntArray(R.array.essay_prompt_ids)[Arrays.asList(titles).indexOf(title)];
    }

    /** Writes the answer in the answer dialog and saves it (the dialog sends it a second later). */
    private static void answer(Fragment landing, String text) throws Exception {
        // The answer dialog is a child of the landing fragment and is found by its tag.
        DialogFragment input = (DialogFragment) child(landing, EssayInputDialogFragment.Companion.getTAG());
        ((EditText) input.requireView().findViewById(R.id.essayEditText)).setText(text);
        ShadowLooper.idleMainLooper();
        TestBackend.tap(input.requireView().findViewById(R.id.save));
        // Two seconds of main-looper time covers the dialog's delay with room to spare;
        // idleMainLooper alone does not run delayed work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void anAnswerToAPickedPromptBecomesTheMembersEssayAndContinueMovesOn() throws Exception {
        Fragment landing = openAt(PROMPT_PAGE);
        assertTrue(landing instanceof PromptLandingFragment);
        // The landing page first shows the prompt list as its child.
        Fragment selection = child(landing, PromptSelectionFragment.Factory.getTag());

        // Row 0 is whichever prompt the list shows first; its id is kept to check the backend.
        int prompt = pickPrompt(selection.requireView().findViewById(R.id.recyclerView), 0);
        answer(landing, "Hiking with my dog.");

        TestBackend.await(() -> "Hiking with my dog.".equals(essays().get(prompt)));
        // Once the answer is stored, the landing page shows the intro child, titled with the
        // question's Text from the survey.
        Fragment intro = child(landing, PromptIntroFragment.Factory.getTAG());
        assertEquals("Tell us about yourself", ((TextView) intro.requireView().findViewById(R.id.questionTitle)).getText().toString());
        View continueButton = intro.requireView().findViewById(R.id.continue_button);
        // With one essay written, continue is enabled.
        assertTrue(continueButton.isEnabled());

        TestBackend.tap(continueButton);
        TestBackend.await(() -> pager.getCurrentItem() == JOB_PAGE);
    }

    @Test
    public void aSecondPromptAddedBesideTheAnsweredOneIsStoredAndTheFirstIsNotOfferedAgain() throws Exception {
        Fragment landing = openAt(PROMPT_PAGE);
        int first = pickPrompt(child(landing, PromptSelectionFragment.Factory.getTag()).requireView().findViewById(R.id.recyclerView), 0);
        answer(landing, "Hiking with my dog.");
        TestBackend.await(() -> essays().containsKey(first));

        RecyclerView slots = child(landing, PromptIntroFragment.Factory.getTAG()).requireView().findViewById(R.id.recyclerView);
        ShadowLooper.idleMainLooper(); // laid out in the window
        // Row 1 of the intro's list is the empty slot beside the answered essay; tapping it opens
        // the prompt picker dialog.
        TestBackend.tap(slots.getChildAt(1));
        DialogFragment picker = (DialogFragment) child(landing, PromptSelectionDialogFragment.Factory.getTag());
        RecyclerView prompts = picker.requireView().findViewById(R.id.recyclerView);
        // viewAll opens the picker's whole list before the count.
        TestBackend.tap(picker.requireView().findViewById(R.id.viewAll));
        assertEquals(8, prompts.getAdapter().getItemCount()); // the nine prompts but the one answered
        // Only the laid-out rows are checked here; the count above covers the rest of the list.
        for (int i = 0; i < prompts.getChildCount(); i++) {
            assertTrue(first != promptId(((TextView) prompts.getChildAt(i).findViewById(R.id.header)).getText().toString()));
        }

        int second = pickPrompt(prompts, 0);
        answer(landing, "Tacos on Tuesdays.");

        TestBackend.await(() -> "Tacos on Tuesdays.".equals(essays().get(second)));
        // findViewById may return null while the slot is being rebound, so the null check comes
        // before reading its text.
        TestBackend.await(() -> slots.getChildAt(1).findViewById(R.id.essay) != null
                && "Tacos on Tuesdays.".contentEquals(((TextView) slots.getChildAt(1).findViewById(R.id.essay)).getText()));
        // The first essay is left unchanged.
        assertEquals("Hiking with my dog.", essays().get(first));
    }

    @Test
    public void aReplacedEssayGoesTheNewOneIsStoredAndItsOldPromptIsOfferedAgain() throws Exception {
        Fragment landing = openAt(PROMPT_PAGE);
        int first = pickPrompt(child(landing, PromptSelectionFragment.Factory.getTag()).requireView().findViewById(R.id.recyclerView), 0);
        answer(landing, "Hiking with my dog.");
        TestBackend.await(() -> essays().containsKey(first));

        RecyclerView slots = child(landing, PromptIntroFragment.Factory.getTAG()).requireView().findViewById(R.id.recyclerView);
        ShadowLooper.idleMainLooper(); // laid out in the window
        // Tapping the answered slot opens its popup menu.
        TestBackend.tap(slots.getChildAt(0));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The shadow's stored listener is called with the replace item, as a tap on that menu item
        // would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.replace));
        DialogFragment picker = (DialogFragment) child(landing, PromptSelectionDialogFragment.Factory.getTag());
        int second = pickPrompt(picker.requireView().findViewById(R.id.recyclerView), 0);
        answer(landing, "Tacos on Tuesdays.");

        // Replacing removes the old prompt's essay from the backend and stores the new one under
        // the new prompt id.
        TestBackend.await(() -> "Tacos on Tuesdays.".equals(essays().get(second)) && !essays().containsKey(first));
        TestBackend.await(() -> "Tacos on Tuesdays.".contentEquals(((TextView) slots.getChildAt(0).findViewById(R.id.essay)).getText()));
        // Getting EssayViewModel from the activity's provider returns the instance already kept
        // for that activity, so its available list reflects the page's state.
        EssayViewModel prompts = new ViewModelProvider(landing.requireActivity()).get(EssayViewModel.class);
        // Prompt ids are strings in the view model, hence String.valueOf.
        assertTrue(prompts.getAvailableEssays().stream().anyMatch(p -> String.valueOf(first).equals(p.getId())));
        assertFalse(prompts.getAvailableEssays().stream().anyMatch(p -> String.valueOf(second).equals(p.getId())));
    }

    @Test
    public void aPromptPickerTheSystemRecreatesIsClosedNotShownEmpty() throws Exception {
        Fragment landing = openAt(PROMPT_PAGE);
        int first = pickPrompt(child(landing, PromptSelectionFragment.Factory.getTag()).requireView().findViewById(R.id.recyclerView), 0);
        answer(landing, "Hiking with my dog.");
        TestBackend.await(() -> essays().containsKey(first));
        RecyclerView slots = child(landing, PromptIntroFragment.Factory.getTAG()).requireView().findViewById(R.id.recyclerView);
        ShadowLooper.idleMainLooper(); // laid out in the window
        TestBackend.tap(slots.getChildAt(1));
        child(landing, PromptSelectionDialogFragment.Factory.getTag());

        // recreate destroys the activity and rebuilds it from saved state, which restores its
        // fragments, dialogs included, unless the page removes them.
        wizard.recreate(); // turned while the picker shows
        ShadowLooper.idleMainLooper();

        // The old landing reference belongs to the destroyed activity, so the new landing page is
        // looked up in the recreated activity's fragment manager.
        Fragment recreated = wizard.get().getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof PromptLandingFragment).findFirst().get();
        assertNull(recreated.getChildFragmentManager().findFragmentByTag(PromptSelectionDialogFragment.Factory.getTag()));
    }

    @Test
    public void aMemberWhoAnsweredFivePromptsIsOfferedTheFourLeft() throws Exception {
        int[] ids = RuntimeEnvironment.getApplication().getResources().getIntArray(R.array.essay_prompt_ids);
        for (int i = 0; i < 5; i++) {
            // Seeds the backend with essays for the first five ids before the wizard opens, so the
            // page loads them as already answered.
            essays().put(ids[i], "Answer " + i);
        }

        Fragment landing = openAt(PROMPT_PAGE);
        RecyclerView prompts = child(landing, PromptSelectionFragment.Factory.getTag()).requireView().findViewById(R.id.recyclerView);
        prompts.scrollToPosition(prompts.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper(); // laid out in the window

        // Nine prompts less the five answered leaves four.
        assertEquals(4, prompts.getAdapter().getItemCount());
    }

    @Test
    public void aMemberWhoWroteAnEssayButLeftThePromptsResumesAfterThem() throws Exception {
        // An essay has been submitted, but the prompts page has not been passed.
        prefs().putBoolean("hasSubmittedEssay", true);

        openAt(PROMPT_PAGE);

        // The wizard skips the prompts page and resumes at the job page.
        assertEquals(JOB_PAGE, pager.getCurrentItem());
    }

    @Test
    public void theJobTitleAndCompanyBecomeTheMembersEssays() throws Exception {
        View page = openAt(JOB_PAGE).requireView();
        // The hint comes from the first answer's Text in the survey.
        assertEquals("Job title", ((com.google.android.material.textfield.TextInputLayout) page.findViewById(R.id.jobTitleInputLayout)).getHint().toString());
        assertFalse(page.findViewById(R.id.newonboarding_job_input_edittext).isShown()); // one set of fields: the one bound

        ((EditText) page.findViewById(R.id.jobTitle)).setText("Park ranger");
        ((EditText) page.findViewById(R.id.company)).setText("State Parks");
        TestBackend.tap(page.findViewById(R.id.continue_button));

        // Both essays must be stored before the test checks that the wizard moved on.
        TestBackend.await(() -> "Park ranger".equals(essays().get(204)) && "State Parks".equals(essays().get(157)));
        TestBackend.await(() -> pager.getCurrentItem() == JOB_PAGE + 1);
    }

    @Test
    public void aJobOfOnlyMarkupCharactersCannotBeSent() throws Exception {
        View page = openAt(JOB_PAGE).requireView();
        EditText jobTitle = page.findViewById(R.id.jobTitle);

        // Text made only of angle brackets disables continue, and a plain title enables it again;
        // both are checked straight after setText, without idling the looper.
        jobTitle.setText("<>");
        assertFalse(page.findViewById(R.id.continue_button).isEnabled());
        jobTitle.setText("Nurse");
        assertTrue(page.findViewById(R.id.continue_button).isEnabled());
    }
}
