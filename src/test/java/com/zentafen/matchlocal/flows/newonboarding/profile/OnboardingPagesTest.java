/*
 * Robolectric tests that each show one onboarding page with openPage, tap its controls through
 * TestBackend.tap, and then check where the answer went. The answer can land in the Realm
 * onboarding profile (read back with onboardingProfile), on the fake server (polled with
 * TestBackend.await), or in the pager's current item. Tests that need particular survey content
 * first change the fake server's survey or accounts, because the page reads them when it opens.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.newonboarding.profile.essay.EssayLandingFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.seek.global.SeekLandingFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.self.HeightFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.self.IntentChoiceFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.self.InterestsFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.self.WheelPickerQuestionFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.self.survey.SurveyFragment;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;
import com.zentafen.server.Accounts;
import com.zentafen.server.TestBackend;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The older wizard pages (no route leads to them: each test shows one on top of the wizard): the
 * member's answers land in the onboarding profile or on the server, and the wizard moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingPagesTest extends OnboardingWizardFixture {

    /** The standard survey's interests question (self section). */
    private static final int INTERESTS = 7;

    /**
     * Robolectric does not start content providers on its own, so PicassoProvider is set up before
     * each test for the pages that load images through Picasso.
     */
    @Before
    public void setUpPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Opens the default Realm, gets or creates the profile and applies the getter inside
     * try-with-resources, so the Realm is closed afterwards. The getter must return a plain value,
     * because the managed profile cannot be read once the Realm is closed.
     */
    private static <T> T onboardingProfile(java.util.function.Function<com.zentafen.android.networklib.model.OnboardingProfile, T> field) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return field.apply(OnboardingProfileRepository.getOrCreateProfile(realm));
        }
    }

    @Test
    public void fiveInterestsPickedAreKeptInTheOnboardingProfile() throws Exception {
        // The save button stays disabled through the fourth pick and is enabled by the fifth, so
        // five picks is the threshold. The expected string joins the chosen answers' values with a
        // comma and a space.
        View page = openPage(() -> InterestsFragment.newInstance(INTERESTS, 3));
        ViewGroup flow = page.findViewById(R.id.interests_flowlayout);
        View save = page.findViewById(R.id.saveButton);
        for (int i = 0; i < 4; i++) {
            TestBackend.tap(flow.getChildAt(i).findViewById(R.id.interests_text));
        }
        assertFalse(save.isEnabled());
        TestBackend.tap(flow.getChildAt(4).findViewById(R.id.interests_text));
        assertTrue(save.isEnabled());

        TestBackend.tap(save);

        assertEquals("1004, 1002, 1008, 1006, 1005", onboardingProfile(p -> p.getInterests()));
        // The pager moving to item 1 shows that the page advanced the wizard by one page after
        // saving.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theIntentPickedReachesTheServer() throws Exception {
        // Appends the question from intentQuestion to the first section of survey 1, because the
        // standard survey lacks it and the page needs it before openPage.
        server.onboarding().survey(1).get(0).getAsJsonObject().getAsJsonArray("Section").add(intentQuestion());
        View page = openPage(() -> IntentChoiceFragment.Companion.newInstance(8, 0));
        assertEquals("How serious are you?", ((TextView) page.findViewById(R.id.questionHeader)).getText().toString());

        // Serious is the third answer, so intentQuestion gives it the Value "3".
        TestBackend.tap(page.findViewById(R.id.serious));
        assertEquals("Serious", ((TextView) page.findViewById(R.id.intentLabel)).getText().toString());
        TestBackend.tap(page.findViewById(R.id.continue_button));

        // The server records the answer under question id 156 as the list [3], and the local
        // profile keeps the same 3 as its intent type.
        TestBackend.await(() -> "[3]".equals(String.valueOf(server.profiles().of(member.userId).answers.get(156))));
        assertEquals(3, (int) onboardingProfile(p -> p.getIntentType()));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theSurveyAnswerPickedReachesTheServer() throws Exception {
        View page = openPage(() -> SurveyFragment.Companion.newInstance());
        RecyclerView answers = page.findViewById(R.id.recyclerView);
        View tv = null;
        // Only rows the RecyclerView has laid out are children, so the TV answer must be among the
        // first rows shown.
        for (int i = 0; i < answers.getChildCount(); i++) {
            View row = answers.getChildAt(i);
            if ("TV".contentEquals(((TextView) row.findViewById(R.id.text)).getText())) {
                tv = row;
            }
        }
        TestBackend.tap(tv);
        assertTrue(page.findViewById(R.id.saveButton).isEnabled());

        TestBackend.tap(page.findViewById(R.id.saveButton));

        // The pick reaches the server asynchronously, so the test waits until the member's
        // registration survey holds 10 under key 1 before checking the pager.
        TestBackend.await(() -> Integer.valueOf(10).equals(server.onboarding().registrationSurvey(member.userId).get(1)));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theEssayLandingLeadsOnToTheHelperOrBackToTheEssay() throws Exception {
        View page = openPage(() -> EssayLandingFragment.newInstance(2));
        // The pager is moved to item 2 first, so going back lands on 1 and the later save moves
        // from 1 to 2.
        pager.setCurrentItem(2);
        assertTrue(((TextView) page.findViewById(R.id.essaySuggestion)).getText().toString().contains("100 words"));

        TestBackend.tap(page.findViewById(R.id.goBackButton));
        assertEquals(1, pager.getCurrentItem());

        TestBackend.tap(page.findViewById(R.id.saveButton));
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void skippingTheSeekLandingJumpsToTheLastPages() throws Exception {
        View page = openPage(() -> {
            SeekLandingFragment landing = new SeekLandingFragment();
            landing.setPosition(1);
            return landing;
        });
        pager.setCurrentItem(1);
        // The page count is read before the skip because the expected target is counted from the
        // end. With 20 pages, for example, the skip must land on 20 - 4 + 1 = 17.
        int pages = pager.getAdapter().getCount();
        ShadowLooper.idleMainLooper(); // the page laid out in the window

        TestBackend.tap(page.findViewById(R.id.skip_button));

        assertEquals(pages - 4 + 1, pager.getCurrentItem());
    }

    @Test
    public void joiningFromTheSubscribePageOpensTheRateCard() throws Exception {
        View page = openPage(() -> SubscribeFragment.newInstance(9));

        TestBackend.tap(page.findViewById(R.id.joinButton));

        // Robolectric's shadow activity records the intents the wizard activity starts, so the
        // next one is the intent fired by the join tap.
        Intent started = shadowOf(wizard.get()).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), started.getComponent().getClassName());
        // The extra defaults to false when absent, so the assertion only passes if the page set
        // onboarding to true.
        assertTrue(started.getBooleanExtra("onboarding", false));
    }

    @Test
    public void theWowProfilesLikedBecomeLikes() throws Exception {
        // The member seeks men and both new accounts are men, so both are candidates for the WOW
        // list.
        member.seekGender = "Male";
        Accounts.Account adam = server.accounts().create("adam@example.com", "secret12", "adam");
        adam.gender = "Male";
        Accounts.Account bob = server.accounts().create("bob@example.com", "secret12", "bob");
        bob.gender = "Male";
        View page = openPage(() -> WowFragment.newInstance(5));
        RecyclerView profiles = page.findViewById(R.id.wowRecylerView);
        TestBackend.await(() -> profiles.getChildCount() == 2); // the list has room for both cards

        View bobs = null;
        for (int i = 0; i < profiles.getChildCount(); i++) { // all start picked: bob is passed on
            View card = profiles.getChildAt(i);
            if ("bob".contentEquals(((TextView) card.findViewById(R.id.handle)).getText())) {
                bobs = card;
            }
        }
        // Tapping bob's card unpicks him while adam stays picked, so saving should like adam only.
        TestBackend.tap(bobs.findViewById(R.id.cardView));
        TestBackend.tap(page.findViewById(R.id.saveButton));

        TestBackend.await(() -> server.interactions().between(3 /* like */, member.userId, adam.userId).size() == 1);
        // This check runs only after adam's like has been seen, so the absence of a like for bob
        // is not merely a delay.
        assertTrue(server.interactions().between(3, member.userId, bob.userId).isEmpty());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theHeightShownIsKeptAndTheSoughtHeightsFollow() throws Exception {
        View page = openPage(() -> HeightFragment.newInstance(0, 1));
        TextView height = page.findViewById(R.id.heightButton);
        assertEquals("I'm 5' 6\"", height.getText().toString()); // the survey's default, 66 inches

        TestBackend.tap(height);

        // Tapping keeps the shown default of 66 inches. 66 × 2.54 = 167.64, which the profile
        // stores as 168 cm.
        assertEquals(168, (int) onboardingProfile(p -> p.getHeightCm()));
        assertEquals(1, pager.getCurrentItem());
        // The sought-height fields reach the server later, so the test waits for the member's
        // /uHeight entry, using an empty map until the member has any seek fields.
        TestBackend.await(() -> server.onboarding().seekFields.getOrDefault(member.userId, java.util.Collections.emptyMap()).get("/uHeight") != null);
    }

    @Test
    public void aHeightQuestionWithNoDefaultStartsAtTheShortestHeight() throws Exception {
        // Empties the Answers of the first question in the first section, which leaves the height
        // page with no preset height.
        server.onboarding().survey(1).get(0).getAsJsonObject().getAsJsonArray("Section").get(0)
                .getAsJsonObject().add("Answers", new JsonArray()); // the height question offers no answer first shown
        View page = openPage(() -> HeightFragment.newInstance(0, 1));

        assertEquals("I'm 4' 6\"", ((TextView) page.findViewById(R.id.heightButton)).getText().toString()); // the scale's minimum, 54 inches
    }

    @Test
    public void theAnswerPickedOnTheWheelIsKeptInTheOnboardingProfile() throws Exception {
        View page = openPage(() -> WheelPickerQuestionFragment.newInstance(1, 2)); // education
        android.widget.ListView wheel = page.findViewById(R.id.wheelPickerListView);
        // The blank rows let the first and last answers also sit in the middle of the wheel.
        assertEquals(7, wheel.getAdapter().getCount()); // three answers between two blank rows at each end

        // With all seven rows laid out, 7 / 2 = 3 picks the fourth row, which is the first real
        // answer after the blanks and also the default.
        View middle = wheel.getChildAt(wheel.getChildCount() / 2); // the row the wheel lets be picked
        assertEquals("High school", ((TextView) middle.findViewById(R.id.tv_item)).getText().toString()); // the default answer

        TestBackend.tap(middle);
        // Idling the looper for the pressed-state duration lets the ListView deliver the click
        // that it posts after showing the row as pressed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(
                android.view.ViewConfiguration.getPressedStateDuration())); // a list takes the tap once the row has shown pressed

        // The profile keeps the picked answer's numeric value, not its text.
        assertEquals(10901, (int) onboardingProfile(p -> p.getEducation()));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theWelcomeGreetsTheMemberAndStartsTheQuestions() throws Exception {
        View page = openPage(com.zentafen.matchlocal.flows.newonboarding.profile.self.WelcomeFragment::newInstance);
        // The greeting uses the fixture member's handle, eve.
        assertEquals("Hi eve!", ((TextView) page.findViewById(R.id.hiUser)).getText().toString());
        TextView next = page.findViewById(R.id.continue_button);
        assertEquals("Continue", next.getText().toString());

        TestBackend.tap(next);

        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theShorterWelcomeGreetsTheMemberAndStartsTheQuestions() throws Exception {
        // The shorter welcome from profilecapture must greet and advance exactly as the older one
        // does.
        View page = openPage(com.zentafen.matchlocal.flows.newonboarding.profilecapture.WelcomeFragmentV3::newInstance);
        assertEquals("Hi eve!", ((TextView) page.findViewById(R.id.hiUser)).getText().toString());
        TextView next = page.findViewById(R.id.continue_button);
        assertEquals("Continue", next.getText().toString());

        TestBackend.tap(next);

        assertEquals(1, pager.getCurrentItem());
    }

    /** A question the standard survey does not ask: four answers from casual to very serious. */
    private static JsonObject intentQuestion() {
        JsonObject question = new JsonObject();
        question.addProperty("Id", 156);
        question.addProperty("FormKey", "intent");
        question.addProperty("Text", "How serious are you?");
        question.addProperty("QuestionType", 1);
        question.addProperty("IsActive", true);
        // Each answer gets Value and Sequence equal to its index plus one, in text order from
        // Casual at 1 to Very serious at 4.
        JsonArray answers = new JsonArray();
        String[] texts = {"Casual", "Somewhat serious", "Serious", "Very serious"};
        for (int i = 0; i < texts.length; i++) {
            JsonObject answer = new JsonObject();
            answer.addProperty("Text", texts[i]);
            answer.addProperty("Value", String.valueOf(i + 1));
            answer.addProperty("Sequence", i + 1);
            answer.addProperty("IsActive", true);
            answers.add(answer);
        }
        question.add("Answers", answers);
        return question;
    }
}
