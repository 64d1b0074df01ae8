/*
 * Checks the seek landing page built from the survey's seek questions. Tapping its age button
 * opens the age dialog, and the dialog's save both sends the ages sought to the backend's seek
 * profile and marks the button selected; the page's own save then moves the wizard pager on. The
 * second test writes ages into the stored onboarding profile before the page is built, so the
 * button states are read from that profile when the page first lays out. Both tests rely on the
 * fixture having signed in a member with a cleared profile.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.NewOnboardingSurveyPayload;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.flows.newonboarding.profile.OnboardingWizardFixture;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;
import com.zentafen.matchlocal.membership.account.SeekHeightRepository;
import com.zentafen.server.TestBackend;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The older seek landing page (no route leads to it: each test shows it on top of the wizard): one
 * button a seek question, each opening that question's dialog; what a dialog saves reaches the
 * server's seek profile and selects its button.
 */
@RunWith(RobolectricTestRunner.class)
public class SeekLandingPageTest extends OnboardingWizardFixture {

    /**
     * Scans the sections of the survey payload the repository holds and returns the question list
     * of the first section whose type is 2, or null when there is none. It is called inside the
     * supplier given to openPage, so it runs only after openWizard has waited for the survey to
     * load.
     */
    private static RealmList<Question> seekQuestions() {
        for (NewOnboardingSurveyPayload section : SeekHeightRepository.getOnboardingSurveyPayload().getNewOnboardingSurveyPayloadList()) {
            if (section.getSectionType() == 2) {
                return section.getQuestionList();
            }
        }
        return null;
    }

    /**
     * Falls back to an empty map, so a member with no seek fields recorded yet yields null rather
     * than throwing, and the await loops keep polling.
     */
    private String sought(String field) {
        return server.onboarding().seekFields.getOrDefault(member.userId, Collections.<String, String>emptyMap()).get(field);
    }

    @Test
    public void theAgesSavedInTheAgeDialogAreSentAndSelectTheAgeButton() throws Exception {
        View page = openPage(() -> FragmentSeekLanding.newInstance(4, seekQuestions()));
        View age = page.findViewById(R.id.age);
        assertEquals("What ages are you looking for?", ((Button) age).getText().toString());
        assertFalse(age.isSelected()); // the profile holds the question's default ages

        TestBackend.tap(age);
        // The dialog is found by its tag right after the tap, and the looper is idled before
        // requireView so the dialog's view exists.
        DialogFragment dialog = (DialogFragment) wizard.get().getSupportFragmentManager().findFragmentByTag(AgeDialogFragment.Companion.getTag());
        ShadowLooper.idleMainLooper();
        TestBackend.tap(dialog.requireView().findViewById(R.id.saveButton));

        // The send reaches the backend asynchronously, so both bounds are polled for before the
        // button's selection is checked.
        TestBackend.await(() -> "25".equals(sought("/lAge")) && "35".equals(sought("/uAge")));
        assertTrue(age.isSelected());
        TestBackend.tap(page.findViewById(R.id.saveButton)); // the buttons take one click at a time: tap idles
        TestBackend.await(() -> pager.getCurrentItem() == 1);
    }

    @Test
    public void agesKeptOtherThanTheDefaultsShowTheAgeButtonSelected() throws Exception {
        // Writes the ages into the local Realm profile in its own transaction, and
        // try-with-resources closes this Realm instance before the page opens.
        try (Realm realm = Realm.getDefaultInstance()) {
            OnboardingProfile profile = OnboardingProfileRepository.getOrCreateProfile(realm);
            realm.beginTransaction();
            profile.setlAge(30);
            profile.setuAge(45);
            realm.commitTransaction();
        }

        View page = openPage(() -> FragmentSeekLanding.newInstance(4, seekQuestions()));

        // Ages of 30 to 45 differ from the defaults, so the age button starts selected, while
        // smoking was never set and stays unselected.
        assertTrue(page.findViewById(R.id.age).isSelected());
        assertFalse(page.findViewById(R.id.smoking).isSelected());
    }
}
