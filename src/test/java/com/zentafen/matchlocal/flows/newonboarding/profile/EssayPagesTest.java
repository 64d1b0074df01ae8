/*
 * Exercises two essay pages, each shown through the inherited openPage over a wizard, against the
 * server account held in member. Each test writes or picks an essay and taps save. It then reads
 * the stored essay back from the Realm onboarding profile through essayKept and checks whether the
 * account's profile status moved from "NeverSubmitted" to "FirstTimeSubmissionPending". The last
 * test saves state, destroys the wizard and rebuilds it, so the samples page comes back without
 * its samples.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Answer;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.flows.newonboarding.profile.essay.EssayHelperFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.self.AboutYourselfFragment;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;
import com.zentafen.server.TestBackend;

import io.realm.Realm;
import io.realm.RealmList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The older wizard's essay pages (no route leads to them: each test shows one on top of the
 * wizard): the essay is kept in the onboarding profile and the profile is handed in for review.
 */
@RunWith(RobolectricTestRunner.class)
public class EssayPagesTest extends OnboardingWizardFixture {

    @Before
    public void setUpNeverSubmittedProfile() {
        member.profileStatus = "NeverSubmitted";
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Opens its own Realm and closes it after reading, so it sees what the page has committed.
     */
    private static String essayKept() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return OnboardingProfileRepository.getOrCreateProfile(realm).getEssayText();
        }
    }

    @Test
    public void anEssayWrittenIsKeptAndTheProfileHandedIn() throws Exception {
        View page = openPage(() -> AboutYourselfFragment.newInstance(7));
        EditText essay = page.findViewById(R.id.essay);
        essay.setText("Weekends: hiking, then a long dinner.");
        // For this longer essay the counter is empty.
        assertEquals("", ((TextView) page.findViewById(R.id.charCount)).getText().toString());

        TestBackend.tap(page.findViewById(R.id.saveButton));

        // The hand-in is awaited on the server account first and then on the local session's
        // status.
        TestBackend.await(() -> "FirstTimeSubmissionPending".equals(member.profileStatus));
        assertEquals("Weekends: hiking, then a long dinner.", essayKept());
        TestBackend.await(() -> "FirstTimeSubmissionPending".equals(UserSession.getSession().getProfileStatus()));
    }

    @Test
    public void aShortEssayIsKeptAndTheWizardMovesOnWithoutHandingIn() throws Exception {
        View page = openPage(() -> AboutYourselfFragment.newInstance(7));
        ((EditText) page.findViewById(R.id.essay)).setText("Hi there");
        // For the eight characters of "Hi there" the counter reads "12".
        assertEquals("12", ((TextView) page.findViewById(R.id.charCount)).getText().toString());

        TestBackend.tap(page.findViewById(R.id.saveButton));

        // There is no wait here: right after the tap the essay is kept, the pager is on 1 and the
        // account is still "NeverSubmitted".
        assertEquals("Hi there", essayKept());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("NeverSubmitted", member.profileStatus);
    }

    @Test
    public void theSampleEssayPickedIsKeptAndTheProfileHandedIn() throws Exception {
        Question samples = new Question();
        RealmList<Answer> answers = new RealmList<>();
        // Three samples whose answer texts embed the title in lower case, so each tile's text can
        // be predicted.
        for (String title : new String[]{"Traveller", "Foodie", "Reader"}) {
            Answer answer = new Answer();
            answer.setDisplayTitle(title);
            answer.setAnswerText("I am a " + title.toLowerCase() + " at heart.");
            answers.add(answer);
        }
        samples.setAnswerList(answers);
        View page = openPage(() -> EssayHelperFragment.newInstance(samples, 8));
        ViewGroup tiles = page.findViewById(R.id.horizontalbar);
        // One tile for each answer in the list.
        assertEquals(3, tiles.getChildCount());

        ShadowLooper.idleMainLooper(); // one sample is picked at random as the page shows
        // The second tile is tapped after the random pick has run, so its text replaces whatever
        // was shown before.
        TestBackend.tap(tiles.getChildAt(1).findViewById(R.id.thumbFrame));
        assertEquals("I am a foodie at heart.", ((TextView) page.findViewById(R.id.essayMessageResult)).getText().toString());
        TestBackend.tap(page.findViewById(R.id.saveButton));

        TestBackend.await(() -> "FirstTimeSubmissionPending".equals(member.profileStatus));
        assertEquals("I am a foodie at heart.", essayKept());
    }

    @Test
    public void theSamplePageTheSystemRestoresEmptyLeavesTheEssayKept() throws Exception {
        Question samples = new Question();
        Answer sample = new Answer();
        sample.setAnswerText("I am a reader at heart.");
        samples.setAnswerList(new RealmList<>(sample));
        openPage(() -> EssayHelperFragment.newInstance(samples, 8));
        try (Realm realm = Realm.getDefaultInstance()) {
            // The essay is set after the page opens, so the restored page meets an essay it did
            // not write.
            realm.executeTransaction(r -> OnboardingProfileRepository.getOrCreateProfile(r).setEssayText("Mine."));
        }
        Bundle state = new Bundle();
        // State is saved and the activity is destroyed, so the new activity restores its fragments
        // from that Bundle.
        wizard.saveInstanceState(state).pause().stop().destroy();
        // the app was ended in the background: its pages come back through their empty constructors
        wizard = Robolectric.buildActivity(NewOnboardingActivity.class, wizard.getIntent()).setup(state);
        ShadowLooper.idleMainLooper();
        // The restored samples page is found among the new activity's fragments. findFirst().get()
        // throws, and so fails the test, if none came back.
        EssayHelperFragment page = (EssayHelperFragment) wizard.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EssayHelperFragment).findFirst().get();

        TestBackend.tap(page.requireView().findViewById(R.id.saveButton));

        // Saving on the restored page, which came back with no samples, leaves "Mine." in the
        // profile.
        assertEquals("Mine.", essayKept());
    }
}
