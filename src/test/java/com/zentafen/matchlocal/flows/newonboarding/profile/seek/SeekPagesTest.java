/*
 * Drives each single-question seek page (age range, height range, multi-choice and single-choice
 * answers). The question is taken by index from the survey's seek section, and the test taps
 * through the page, polls the backend's seek fields for the values sent, and checks that the pager
 * has reached item 1. One test recreates the activity before ticking answers, so the page it then
 * uses is the fragment the manager restored into android.R.id.content. The last test drives the
 * multi-choice dialog directly and checks both its callback and the answer kept in the local Realm
 * profile.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.NewOnboardingSurveyPayload;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.flows.newonboarding.profile.OnboardingWizardFixture;
import com.zentafen.matchlocal.flows.newonboarding.profile.seek.global.SeekAgeFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.seek.global.SeekHeightFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.seek.global.SeekMultiChoiceFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.seek.global.SeekSingleChoiceFragment;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;
import com.zentafen.matchlocal.membership.account.SeekHeightRepository;
import com.zentafen.server.TestBackend;

import io.realm.Realm;

import java.util.Collections;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The older pages about the profile sought (no route leads to them: each test shows one on top of
 * the wizard): the answers reach the server's seek profile, and the wizard moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class SeekPagesTest extends OnboardingWizardFixture {

    /** The standard survey's seek section: age range, height range, smoking (1, 2, 3). */
    private static final int AGE = 0;
    /**
     * These are zero-based indexes into the section's question list.
     */
    private static final int HEIGHT = 1;
    private static final int SMOKE = 2;

    /** Shows the page for one question of the survey's seek section on top of the wizard. */
    private View openPage(Function<Question, Fragment> newPage, int index) throws Exception {
        // Delegates to the fixture's openPage, looking the question up inside the supplier so it
        // is read only once the wizard has loaded the survey.
        return openPage(() -> newPage.apply(seekQuestion(index)));
    }

    /**
     * Returns the question at the given index in the first section whose type is 2, or null when
     * no such section exists.
     */
    private static Question seekQuestion(int index) {
        for (NewOnboardingSurveyPayload section : SeekHeightRepository.getOnboardingSurveyPayload().getNewOnboardingSurveyPayloadList()) {
            if (section.getSectionType() == 2) {
                return section.getQuestionList().get(index);
            }
        }
        return null;
    }

    /**
     * Falls back to an empty map, so a member with no seek fields yet yields null and the awaits
     * keep polling instead of throwing.
     */
    private String sought(String field) {
        return server.onboarding().seekFields.getOrDefault(member.userId, Collections.<String, String>emptyMap()).get(field);
    }

    /** The answer rows the page laid out: a list with no room has none. */
    private static RecyclerView answers(View page) {
        // Unlike the helper in the legacy pages test, this does not idle the looper itself;
        // callers rely on openPage, or an explicit idle after recreate, having laid the rows out.
        return page.findViewById(R.id.recyclerView);
    }

    @Test
    public void theAgeRangeShownIsSentAsTheAgesSought() throws Exception {
        View page = openPage(question -> SeekAgeFragment.newInstance(question, 4), AGE);
        // The test checks only that the save label contains the lower bound 25, the same value
        // later expected in /lAge.
        assertTrue(((TextView) page.findViewById(R.id.saveButton)).getText().toString().contains("25"));

        TestBackend.tap(page.findViewById(R.id.saveButton));

        TestBackend.await(() -> "25".equals(sought("/lAge")) && "35".equals(sought("/uAge")));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theHeightRangeShownIsSentAsTheHeightsSought() throws Exception {
        View page = openPage(question -> SeekHeightFragment.newInstance(question, 5), HEIGHT);

        TestBackend.tap(page.findViewById(R.id.saveButton));

        // Nothing is changed on the page, so 60 and 72 are the heights the page offers before any
        // edit.
        TestBackend.await(() -> "60".equals(sought("/lHeight")) && "72".equals(sought("/uHeight")));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theAnswersTickedAreSentTogether() throws Exception {
        View page = openPage(question -> SeekMultiChoiceFragment.newInstance(question, 6), SMOKE);
        RecyclerView answers = answers(page);
        TestBackend.tap(answers.getChildAt(0)); // the rows: ButterKnife takes one click per frame
        // Ticking rows 0 and 2 of the three answers should send the values 1 and 3, joined by a
        // comma and a space.
        TestBackend.tap(answers.getChildAt(2));

        TestBackend.tap(page.findViewById(R.id.saveButton));

        TestBackend.await(() -> "1, 3".equals(sought("/seekSmoke")));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theAnswersTickedAfterTheScreenTurnsAreSentTogether() throws Exception {
        openPage(question -> SeekMultiChoiceFragment.newInstance(question, 6), SMOKE);
        wizard.recreate(); // the screen turns
        ShadowLooper.idleMainLooper();
        // The fragment added before recreate is restored by the fragment manager into the same
        // container, so the page is looked up again; the old view belongs to the destroyed
        // activity.
        View page = wizard.get().getSupportFragmentManager().findFragmentById(android.R.id.content).requireView();
        TestBackend.tap(answers(page).getChildAt(0));
        TestBackend.tap(answers(page).getChildAt(2));

        TestBackend.tap(page.findViewById(R.id.saveButton));

        // Only the value sent is checked here, not the pager.
        TestBackend.await(() -> "1, 3".equals(sought("/seekSmoke")));
    }

    @Test
    public void theOneAnswerPickedIsSentAndTheWizardMovesOn() throws Exception {
        View page = openPage(question -> SeekSingleChoiceFragment.newInstance(question, 6), SMOKE);

        // The single-choice page sends on the tap of a row's button, with no save step; row 1 is
        // the second answer, value 2.
        TestBackend.tap(answers(page).getChildAt(1).findViewById(R.id.button));

        TestBackend.await(() -> "2".equals(sought("/seekSmoke")));
        TestBackend.await(() -> pager.getCurrentItem() == 1);
    }

    @Test
    public void theDialogKeepsTheAnswersTickedInTheOnboardingProfile() throws Exception {
        openWizard();
        // A one-element array lets the lambda record the callback's outcome, since a local
        // captured by a lambda must be effectively final.
        boolean[] answered = new boolean[1];
        // The callback records true only when the dialog reports success together with the form
        // key seekSmoke.
        MultiChoiceQuestionDialogFragment dialog = MultiChoiceQuestionDialogFragment.newInstance(seekQuestion(SMOKE),
                (result, formKey) -> answered[0] = result && "seekSmoke".equals(formKey));
        dialog.show(wizard.get().getSupportFragmentManager(), MultiChoiceQuestionDialogFragment.TAG);
        // Idling runs the show transaction, so requireView has a view to return.
        ShadowLooper.idleMainLooper();
        RecyclerView answers = answers(dialog.requireView());
        // Row 1 is the second answer, which should be kept as 2.
        TestBackend.tap(answers.getChildAt(1));

        TestBackend.tap(dialog.requireView().findViewById(R.id.saveButton));

        // These are asserted without awaiting because the save is expected to fire the callback
        // and dismiss the dialog within the tap.
        assertTrue(answered[0]);
        assertFalse(dialog.isAdded());
        // The answer is read back from the local Realm profile, not from the server.
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals("2", OnboardingProfileRepository.getOrCreateProfile(realm).getSeekSmoke());
        }
    }
}
