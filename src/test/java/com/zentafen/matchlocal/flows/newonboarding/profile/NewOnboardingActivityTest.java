/*
 * Opens NewOnboardingActivity the way sign-up does, against a fresh TestBackend server with one
 * signed-in account, and walks through it page by page. Most tests save a page number in the Realm
 * onboarding profile through resumeAt, so open() builds the wizard already on that page. They then
 * tap controls on currentPage and wait for the server's profile, seek profile or interaction
 * records to change and for the pager to advance. A/B flags written by joinTest and the onboarding
 * profile are local Realm state that carries between tests, so setUp clears the profile and
 * tearDown deletes the flags. Some tests follow the wizard's exits to the rate card, the main
 * screen or another account's profile view.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.AbTest;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.android.networklib.model.response.AbTestResult;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.branding.BrandingActivity;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.profile.ProfileG4Activity;
import com.zentafen.matchlocal.pushnotifications.MatchAlarmReceiver;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.SubscribeFragment;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;
import com.zentafen.matchlocal.membership.account.SeekHeightRepository;
import com.zentafen.matchlocal.flows.newonboarding.widget.RangeSeekBar;
import com.zentafen.matchlocal.widget.rangebar.RangeBarView;
import com.zentafen.matchlocal.flows.newonboarding.OnboardingPagerAdapter;
import com.zentafen.matchlocal.flows.newonboarding.ProfilePhotoStorage;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import io.realm.Realm;
import io.realm.RealmList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The onboarding wizard opened after sign-up: it loads its questions from the server, and an
 * answer picked on a page reaches the member's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class NewOnboardingActivityTest {

    private BackendServer server;
    private Accounts.Account member;
    /**
     * Kept so that a test can recreate the activity as on a screen turn; the activity field must
     * then be taken from it again.
     */
    private ActivityController<NewOnboardingActivity> screen;
    private NewOnboardingActivity activity;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The account lives on the test server. Tests change its fields, such as seek gender or
        // the subscriber flag, before the wizard opens, and read its profile there afterwards.
        member = server.accounts().create("eve@example.com", "secret12", "eve");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("eve@example.com", "secret12"));
        // The local session is built from JSON around the account's id: female, seeking male, site
        // 1, country code "1".
        UserSession.saveUser(new Gson().fromJson("{\"userId\":\"" + member.userId
                + "\",\"gender\":\"Female\",\"seekGender\":\"Male\",\"siteId\":1,\"countryCode\":\"1\"}", CurrentUser.class));
        // the wizard an earlier test left (its survey, answers and page) is not this member's
        SeekHeightRepository.clearAll();
        OnboardingProfileRepository.clearProfile();
    }

    private void open() throws Exception {
        AppCompatActivity signUp = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // openOnboardingActivity is called from a bare AppCompatActivity, and the intent
        // Robolectric recorded is used to build the wizard, so the wizard gets the extras that
        // sign-up passes.
        ProfilePhotoStorage.openOnboardingActivity(signUp);
        screen = Robolectric.buildActivity(NewOnboardingActivity.class, shadowOf(signUp).getNextStartedActivity());
        // setup() takes the activity through create, start and resume, and the controller stays in
        // screen.
        activity = screen.setup().get();
        pager = activity.findViewById(R.id.view_pager);
        // The pager is empty until the survey reply arrives, so no page can be read before this
        // wait.
        TestBackend.await(() -> pager.getAdapter().getCount() > 0);
    }

    @Test
    public void theSurveyTheServerSendsBeforeTheWizardStartsIsShown() throws Exception {
        AppCompatActivity signUp = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProfilePhotoStorage.openOnboardingActivity(signUp);

        // Only the filled pager is checked here. The start is left to
        // TestBackend.startedAfterTheReplies instead of setup().
        activity = TestBackend.startedAfterTheReplies(
                Robolectric.buildActivity(NewOnboardingActivity.class, shadowOf(signUp).getNextStartedActivity()));

        // A local view is used because open() is not called here and the pager field is not set.
        ViewPager wizard = activity.findViewById(R.id.view_pager);
        TestBackend.await(() -> wizard.getAdapter().getCount() > 0);
    }

    @After
    public void tearDown() {
        server.close();
        try (Realm realm = Realm.getDefaultInstance()) { // the pill page's test is not the next one's
            realm.executeTransaction(r -> {
                // Both the result and the tests it holds are deleted, since joinTest saves an
                // AbTestResult wrapping an AbTest.
                r.delete(AbTestResult.class);
                r.delete(AbTest.class);
            });
        }
    }

    @Test
    public void anAnswerPickedOnAPageReachesTheProfile() throws Exception {
        open();
        // welcome, height, education, marital status, ...
        TestBackend.tap(currentPage().findViewById(R.id.continue_button));
        // Each move is awaited and frames are drawn before the next page's control is looked up
        // and tapped.
        TestBackend.await(() -> pager.getCurrentItem() == 1);
        TestBackend.drawFrames(activity);
        TestBackend.tap(currentPage().findViewById(R.id.heightButton));
        TestBackend.await(() -> pager.getCurrentItem() == 2);
        TestBackend.drawFrames(activity);
        // The page at 2 is skipped, so nothing is sent for it.
        TestBackend.tap(currentPage().findViewById(R.id.skip));
        TestBackend.await(() -> pager.getCurrentItem() == 3);
        TestBackend.drawFrames(activity);

        RecyclerView answers = currentPage().findViewById(R.id.recyclerView);
        TestBackend.tap(answers.getChildAt(1).findViewById(R.id.button)); // Divorced

        // The tap on the second row must store "12202" under the profile's "marital" field on the
        // server.
        TestBackend.await(() -> "12202".equals(server.profiles().of(member.userId).fields.get("marital")));
        // Answering the page moves the pager on to page 4.
        TestBackend.await(() -> pager.getCurrentItem() == 4);
    }

    @Test
    public void aSampleProfileKeptOnTheWowPageIsLiked() throws Exception {
        // Picasso gets its context from PicassoProvider, which Robolectric does not register by
        // itself, so it is set up before the cards load their images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Accounts.Account adam = server.accounts().create("adam@example.com", "secret12", "adam");
        adam.gender = "Male";
        // The second account is made male and the member's server account is set to seek men
        // before the wizard opens, so that account can come back as a sample.
        member.seekGender = "Male";
        // Page 17 is the page holding wowRecylerView, the list of sample profiles.
        resumeAt(17);
        RecyclerView profiles = currentPage().findViewById(R.id.wowRecylerView);
        TestBackend.await(() -> profiles.getChildCount() == 1); // the list has room for the card
        TestBackend.drawFrames(activity);
        View card = profiles.getChildAt(0);
        assertEquals("adam", ((TextView) card.findViewById(R.id.handle)).getText().toString());
        View kept = card.findViewById(R.id.checkOverlay); // every sample starts kept, and its card shows it
        // isShown only checks visibility up the view tree, while getGlobalVisibleRect also
        // requires part of the mark to be on screen.
        assertTrue(kept.isShown() && kept.getGlobalVisibleRect(new android.graphics.Rect()));

        TestBackend.tap(currentPage().findViewById(R.id.saveButton));

        // The wait ends once the server holds at least one type 3 record from the member to the
        // sample account.
        TestBackend.await(() -> !server.interactions().between(3 /* like */, member.userId, adam.userId).isEmpty());
        // Saving moves the pager on to page 18.
        TestBackend.await(() -> pager.getCurrentItem() == 18);
    }

    @Test
    public void aSampleProfileTappedOnTheWowPageIsNotLiked() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Accounts.Account adam = server.accounts().create("adam@example.com", "secret12", "adam");
        Accounts.Account bob = server.accounts().create("bob@example.com", "secret12", "bob");
        adam.gender = "Male";
        bob.gender = "Male";
        member.seekGender = "Male";
        resumeAt(17);
        RecyclerView profiles = currentPage().findViewById(R.id.wowRecylerView);
        TestBackend.await(() -> profiles.getChildCount() == 2); // the list has room for both cards
        TestBackend.drawFrames(activity);
        View bobs = null;
        // The card order is not assumed. The loop finds the second account's card by its handle.
        for (int i = 0; i < profiles.getChildCount(); i++) {
            View row = profiles.getChildAt(i);
            if ("bob".equals(((TextView) row.findViewById(R.id.handle)).getText().toString())) {
                bobs = row;
            }
        }
        // The tap goes on the card itself, not on a button inside it.
        TestBackend.tap(bobs.findViewById(R.id.cardView));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // the card is drawn anew
        for (int i = 0; i < profiles.getChildCount(); i++) { // bob's card no longer shows the mark of a profile kept
            View row = profiles.getChildAt(i);
            String handle = ((TextView) row.findViewById(R.id.handle)).getText().toString();
            // Each card's handle is the assertion message, so a failure names the card. The mark
            // must show on every card except the tapped one.
            assertEquals(handle, !"bob".equals(handle), row.findViewById(R.id.checkOverlay).isShown());
        }

        TestBackend.tap(currentPage().findViewById(R.id.saveButton));

        TestBackend.await(() -> !server.interactions().between(3 /* like */, member.userId, adam.userId).isEmpty());
        TestBackend.await(() -> pager.getCurrentItem() == 18);
        // The kept sample is still liked, while the tapped one gets no like record.
        assertTrue(server.interactions().between(3 /* like */, member.userId, bob.userId).isEmpty());
    }


    @Test
    public void theWizardResumesAtItsSavedPageAndFinishingOpensTheRateCardForANonSubscriber() throws Exception {
        resumeAt(18);
        // A non-subscriber's wizard has 19 pages with this survey, so 18 is the last page, and the
        // saved page number is used as the pager index.
        assertEquals(19, pager.getAdapter().getCount());
        assertEquals(18, pager.getCurrentItem());
        TestBackend.drawFrames(activity);

        TestBackend.tap(currentPage().findViewById(R.id.continue_button));

        TestBackend.await(() -> activity.isFinishing());
        // Because the session carries no isSubscriber flag, finishing opens SubscriptionActivity;
        // the subscriber test below ends on LandingActivity instead.
        assertEquals(SubscriptionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aHometownPickedFromTheSearchReachesTheProfile() throws Exception {
        // Resuming at 6 and skipping that page reaches the hometown page at 7.
        resumeAt(6);
        TestBackend.drawFrames(activity);
        TestBackend.tap(currentPage().findViewById(R.id.skip)); // ethnicity left out
        TestBackend.await(() -> pager.getCurrentItem() == 7);
        TestBackend.drawFrames(activity);
        SearchView search = currentPage().findViewById(R.id.searchView);
        // false types the query without submitting it, so only the suggestion list reacts.
        search.setQuery("Austi", false);
        // search_src_text is the SearchView's own text field, an AutoCompleteTextView whose
        // adapter holds the suggestions.
        AutoCompleteTextView suggestions = search.findViewById(R.id.search_src_text);
        // The partial name must give exactly one suggestion, whose text is checked next.
        TestBackend.await(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 1);
        assertEquals("Austin, Texas, United States", suggestions.getAdapter().getItem(0).toString());

        // The item click listener is called directly for position 0 with a null parent and view,
        // so the listener has to work from the position.
        suggestions.getOnItemClickListener().onItemClick(null, null, 0, 0);
        TestBackend.tap(currentPage().findViewById(R.id.saveButton));

        // The picked city reaches the profile as the code "4401" under "hometownCityCode".
        TestBackend.await(() -> "4401".equals(server.profiles().of(member.userId).fields.get("hometownCityCode")));
        TestBackend.await(() -> pager.getCurrentItem() == 8);
    }

    @Test
    public void aHometownTypedButNotPickedIsRefused() throws Exception {
        resumeAt(6);
        TestBackend.drawFrames(activity);
        TestBackend.tap(currentPage().findViewById(R.id.skip)); // ethnicity left out
        TestBackend.await(() -> pager.getCurrentItem() == 7);
        TestBackend.drawFrames(activity);
        SearchView search = currentPage().findViewById(R.id.searchView);
        // Typing a name the search has no match for is enough to enable save, as the wait shows,
        // even though no suggestion was picked.
        search.setQuery("Nowhere", false);
        TestBackend.await(() -> currentPage().findViewById(R.id.saveButton).isEnabled());

        TestBackend.tap(currentPage().findViewById(R.id.saveButton));

        // No wait follows the tap. The refusal is checked at once: the error is shown, the pager
        // is still on 7 and the server has no city code.
        assertEquals(View.VISIBLE, currentPage().findViewById(R.id.regionError).getVisibility());
        assertEquals(7, pager.getCurrentItem());
        assertEquals(null, server.profiles().of(member.userId).fields.get("hometownCityCode"));
    }

    @Test
    public void aHometownPickedThenTypedOverIsRefused() throws Exception {
        // Starts on the hometown page itself rather than reaching it by skipping.
        resumeAt(7);
        TestBackend.drawFrames(activity);
        SearchView search = currentPage().findViewById(R.id.searchView);
        search.setQuery("Austi", false);
        AutoCompleteTextView suggestions = search.findViewById(R.id.search_src_text);
        TestBackend.await(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 1);
        suggestions.getOnItemClickListener().onItemClick(null, null, 0, 0);

        // Typing over a picked city must drop the pick, so the save that follows is refused like a
        // city that was never picked.
        search.setQuery("Nowhere", false);
        TestBackend.tap(currentPage().findViewById(R.id.saveButton));

        assertEquals(7, pager.getCurrentItem());
        assertEquals(View.VISIBLE, currentPage().findViewById(R.id.regionError).getVisibility());
        assertEquals(null, server.profiles().of(member.userId).fields.get("hometownCityCode"));
    }

    @Test
    public void fiveInterestsPickedReachTheProfile() throws Exception {
        resumeAt(8);
        TestBackend.drawFrames(activity);
        ViewGroup interests = currentPage().findViewById(R.id.interests_flowlayout);
        for (int i = 0; i < 5; i++) {
            // The first five chips in the flow layout are tapped in order.
            TestBackend.tap(interests.getChildAt(i).findViewById(R.id.interests_text));
        }

        TestBackend.tap(currentPage().findViewById(R.id.saveButton));

        // The five codes must match this exact string, separator and order included.
        TestBackend.await(() -> "1004, 1002, 1008, 1006, 1005".equals(server.profiles().of(member.userId).fields.get("interests")));
        // Saving moves on to page 9, the photos page.
        TestBackend.await(() -> pager.getCurrentItem() == 9);
    }

    @Test
    public void fewerThanFiveInterestsCannotBeSaved() throws Exception {
        resumeAt(8);
        TestBackend.drawFrames(activity);
        ViewGroup interests = currentPage().findViewById(R.id.interests_flowlayout);
        View save = currentPage().findViewById(R.id.saveButton);
        for (int i = 0; i < 5; i++) {
            TestBackend.tap(interests.getChildAt(i).findViewById(R.id.interests_text));
        }
        // Five picks enable save.
        assertTrue(save.isEnabled());

        // The chip's text is tapped, but its selected state is read on the chip's container below.
        TestBackend.tap(interests.getChildAt(2).findViewById(R.id.interests_text)); // picked again: let go

        // With the third chip let go only four remain, so save is disabled again.
        assertFalse(save.isEnabled());
        assertFalse(interests.getChildAt(2).isSelected());
    }

    @Test
    public void theAgeRangeSoughtReachesTheSeekProfile() throws Exception {
        // Page 13 is the age range page.
        resumeAt(13);
        TestBackend.drawFrames(activity);
        RangeBarView ages = currentPage().findViewById(R.id.rangeBar);
        // the upper thumb taken to the end of the bar: the top of the bar stands for any age above
        TestBackend.tapAt(ages, 1f);
        // The label stops at 70, but the server gets 99 as the upper age. The lower thumb stays
        // where it starts, at 25.
        assertEquals("She's looking for someone between 25 and 70",
                ((TextView) currentPage().findViewById(R.id.ageView)).getText().toString());

        TestBackend.tap(currentPage().findViewById(R.id.saveButton));

        // containsKey is checked first so that the get that follows has an entry to read.
        TestBackend.await(() -> server.onboarding().seekFields.containsKey(member.userId)
                && "99".equals(server.onboarding().seekFields.get(member.userId).get("/uAge")));
        assertEquals("25", server.onboarding().seekFields.get(member.userId).get("/lAge"));
        // Saving moves on to page 14.
        TestBackend.await(() -> pager.getCurrentItem() == 14);
    }

    @Test
    public void theMembersHeightReachesTheProfileAndSetsTheHeightsSought() throws Exception {
        // Page 1 is the member's height page. Its button reads Continue and saves the height first
        // shown.
        resumeAt(1);
        TestBackend.drawFrames(activity);
        TextView next = currentPage().findViewById(R.id.heightButton);
        assertEquals("Continue", next.getText().toString());
        TestBackend.tap(next); // the 5' 6" first shown

        // 5' 6" is 66 inches, or 167.64 cm, which reaches the profile as "168".
        TestBackend.await(() -> "168".equals(server.profiles().of(member.userId).fields.get("height")));
        // a woman of 168 cm seeking a man: the server's default range, in inches
        TestBackend.await(() -> server.onboarding().seekFields.containsKey(member.userId)
                && "76".equals(server.onboarding().seekFields.get(member.userId).get("/uHeight")));
        // 64 to 76 inches is about 162.6 to 193 cm.
        assertEquals("64", server.onboarding().seekFields.get(member.userId).get("/lHeight"));
        TestBackend.await(() -> pager.getCurrentItem() == 2);
    }

    @Test
    public void theHeightsSoughtReachTheSeekProfile() throws Exception {
        resumeAt(14);
        TestBackend.drawFrames(activity);
        // Page 14 is the sought-height page, and its bar is a RangeSeekBar.
        RangeSeekBar heights = currentPage().findViewById(R.id.rangeBar);
        // the upper thumb (the bar runs from the tallest down) taken to its start: 7' 0"
        TestBackend.tapAt(heights, 0f);
        assertEquals("She's looking for someone between 5' 0\" and 7' 0\"",
                ((TextView) currentPage().findViewById(R.id.heightView)).getText().toString());

        TestBackend.tap(currentPage().findViewById(R.id.saveButton));

        // 7' 0" is 84 inches, or 213.36 cm, and is sent as "213". The lower bound stays at 5' 0",
        // which is 60 inches or 152.4 cm, and is sent as "152".
        TestBackend.await(() -> server.onboarding().seekFields.containsKey(member.userId)
                && "213".equals(server.onboarding().seekFields.get(member.userId).get("/uHeight")));
        assertEquals("152", server.onboarding().seekFields.get(member.userId).get("/lHeight"));
        // Saving moves on to page 15.
        TestBackend.await(() -> pager.getCurrentItem() == 15);
    }

    @Test
    public void theAgesAndHeightsSoughtPickedOnThePillPageReachTheSeekProfile() throws Exception {
        resumeOnThePillPage();
        View save = currentPage().findViewById(R.id.saveButton);
        // The pill page opens with nothing picked.
        assertEquals(View.GONE, save.getVisibility()); // nothing picked: only skip is offered

        TestBackend.tap(currentPage().findViewById(R.id.age));
        TestBackend.await(() -> activity.getSupportFragmentManager().findFragmentByTag("AgeDialogFragment") != null);
        // The dialog is found by its tag, and the looper is idled so that its view exists before
        // requireView.
        ShadowLooper.idleMainLooper();
        View ages = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AgeDialogFragment")).requireView();
        TestBackend.tapAt(ages.findViewById(R.id.rangeBar), 1f); // the upper thumb to the end: any age above
        assertEquals("She's looking for someone between 25 and 70",
                ((TextView) ages.findViewById(R.id.ageView)).getText().toString());
        // Saving in the dialog sends the range to the seek profile at once, before the page's own
        // save is tapped.
        TestBackend.tap(ages.findViewById(R.id.saveButton));

        TestBackend.await(() -> server.onboarding().seekFields.containsKey(member.userId)
                && "99".equals(server.onboarding().seekFields.get(member.userId).get("/uAge")));
        assertEquals("25", server.onboarding().seekFields.get(member.userId).get("/lAge"));
        TestBackend.tap(currentPage().findViewById(R.id.height));
        TestBackend.await(() -> activity.getSupportFragmentManager().findFragmentByTag("HeightDialogFragment") != null);
        ShadowLooper.idleMainLooper();
        View heights = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("HeightDialogFragment")).requireView();
        // The height dialog's bar has the id seekBar, not rangeBar as in the age dialog.
        TestBackend.tapAt(heights.findViewById(R.id.seekBar), 0f); // the upper thumb (the bar runs from the tallest down) to 7' 0"
        assertEquals("She's looking for someone between 5' 0\" and 7' 0\"",
                ((TextView) heights.findViewById(R.id.heightView)).getText().toString());
        TestBackend.tap(heights.findViewById(R.id.saveButton)); // in cm
        TestBackend.await(() -> "213".equals(server.onboarding().seekFields.get(member.userId).get("/uHeight")));
        assertEquals("152", server.onboarding().seekFields.get(member.userId).get("/lHeight"));
        // With answers picked, the page's save button is now visible.
        assertEquals(View.VISIBLE, save.getVisibility());
        TestBackend.tap(save);
        // The pill page's save moves on to page 13.
        TestBackend.await(() -> pager.getCurrentItem() == 13);
    }

    @Test
    public void theHeightsSoughtPickedAfterTheScreenTurnsReachTheSeekProfile() throws Exception {
        resumeOnThePillPage();
        TestBackend.tap(currentPage().findViewById(R.id.height));
        TestBackend.await(() -> activity.getSupportFragmentManager().findFragmentByTag("HeightDialogFragment") != null);
        ShadowLooper.idleMainLooper();

        // The dialog must come back under the same tag in the new activity's fragment manager,
        // which is where the next lookup finds it.
        activity = screen.recreate().get(); // the screen turns with the dialog open
        ShadowLooper.idleMainLooper();
        View heights = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("HeightDialogFragment")).requireView();
        TestBackend.tapAt(heights.findViewById(R.id.seekBar), 0f); // the upper thumb to 7' 0"
        TestBackend.tap(heights.findViewById(R.id.saveButton));

        TestBackend.await(() -> server.onboarding().seekFields.containsKey(member.userId)
                && "213".equals(server.onboarding().seekFields.get(member.userId).get("/uHeight")));
        // The restored dialog still sends the heights to the seek profile: the same 213 and 152 as
        // before the turn.
        assertEquals("152", server.onboarding().seekFields.get(member.userId).get("/lHeight"));
    }

    @Test
    public void anAnswerPickedInAPillsDialogReachesTheSeekProfile() throws Exception {
        resumeOnThePillPage();
        TestBackend.tap(currentPage().findViewById(R.id.smoking));
        TestBackend.await(() -> activity.getSupportFragmentManager().findFragmentByTag("MultiChoiceDialogFragment") != null);
        ShadowLooper.idleMainLooper();
        View dialog = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("MultiChoiceDialogFragment")).requireView();
        RecyclerView answers = dialog.findViewById(R.id.recyclerView);
        TestBackend.tap(answers.getChildAt(1)); // the row "Occasionally"

        TestBackend.tap(dialog.findViewById(R.id.saveButton));

        // saved under the seek question id of seekSmoke (QuestionTypeMapper: 31)
        TestBackend.await(() -> "[2]".equals(server.seek().answerIds(member.userId, 31).toString()));
        // Once the dialog has saved, the smoking pill shows as selected on the page.
        assertTrue(currentPage().findViewById(R.id.smoking).isSelected());
    }

    @Test
    public void theReminderOfAProfileNotSubmittedOpensTheWizardThroughTheLauncher() throws Exception {
        // The cached user carries the status "NeverSubmitted" before the reminder is built.
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + member.userId
                + "\",\"profileStatus\":\"NeverSubmitted\"}", CurrentUser.class));
        // The receiver is called directly with an empty intent and must post a notification. The
        // first one posted is used.
        new MatchAlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Robolectric's shadow of the notification's PendingIntent returns the intent it wraps,
        // the one a tap would start.
        Intent tapped = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();

        org.robolectric.android.controller.ActivityController<BrandingActivity> opening =
                Robolectric.buildActivity(BrandingActivity.class, tapped).setup();
        BrandingActivity launcher = opening.get();

        List<String> opened = new ArrayList<>();
        // Every intent the launcher started is drained until the queue returns null. Intents with
        // no component are kept by their text, so the failure message lists them too.
        for (Intent next; (next = shadowOf(launcher).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent() == null ? next.toString() : next.getComponent().getClassName());
        }
        // The wizard may be opened anywhere in that chain, not just first.
        assertTrue(opened.toString(), opened.contains(NewOnboardingActivity.class.getName()));
        // The launcher is taken through pause, stop and destroy so that it does not outlive the
        // test.
        opening.pause().stop().destroy();
    }

    @Test
    public void theEthnicitiesTickedOnAMultiChoicePageAreSavedTogether() throws Exception {
        resumeAt(6);
        TestBackend.drawFrames(activity);
        View save = currentPage().findViewById(R.id.saveButton);
        // Page 6 is a multi-choice page.
        assertFalse(save.isEnabled()); // nothing ticked yet
        RecyclerView answers = currentPage().findViewById(R.id.recyclerView);
        TestBackend.tap(answers.getChildAt(0)); // Asian: the row is what takes the tap
        // The rows are tapped themselves, with no inner button.
        TestBackend.tap(answers.getChildAt(3)); // White

        TestBackend.tap(save);

        // Both ticks are sent as one list under question 10. String.valueOf turns a missing entry
        // into "null" instead of throwing while the wait polls.
        TestBackend.await(() -> "[11001,11004]".equals(String.valueOf(server.profiles().of(member.userId).answers.get(10))));
        // Saving moves on to page 7.
        TestBackend.await(() -> pager.getCurrentItem() == 7);
    }

    @Test
    public void anAnswerGivenInTheWizardShowsOnTheProfileOthersSee() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Accounts.Account adam = server.accounts().create("adam@example.com", "secret12", "adam");
        resumeAt(4); // "Do you have kids?"
        TestBackend.drawFrames(activity);
        RecyclerView answers = currentPage().findViewById(R.id.recyclerView);
        TestBackend.tap(answers.getChildAt(1).findViewById(R.id.button)); // Yes
        // The test waits for answer 5 to be stored on the server before switching accounts, so the
        // profile screen loads after the answer exists.
        TestBackend.await(() -> server.profiles().of(member.userId).answers.containsKey(5));

        // adam opens eve's profile
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("adam@example.com", "secret12"));
        // The token and the cached user both switch to the other account, so the profile screen
        // loads as that account viewing the member.
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + adam.userId + "\"}", CurrentUser.class));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // ProfileG4Activity.start is called from a bare activity, and the intent it started is
        // used to build the screen.
        ProfileG4Activity.start(caller, member.userId);
        org.robolectric.android.controller.ActivityController<ProfileG4Activity> opening =
                Robolectric.buildActivity(ProfileG4Activity.class, shadowOf(caller).getNextStartedActivity()).setup();
        ProfileG4Activity profile = opening.get();
        ViewGroup top = profile.findViewById(R.id.profile_about_me_view);
        // The rows fill in once the profile loads, so the wait is for the top list to have any
        // child.
        TestBackend.await(() -> top.getChildCount() > 0);
        List<String> rows = new ArrayList<>();
        // Both the main list and the extended one are read, and rows without a profile_row_value
        // are skipped.
        for (int id : new int[] {R.id.profile_about_me_view, R.id.profile_about_me_view_extended}) {
            ViewGroup list = profile.findViewById(id);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView value = list.getChildAt(i).findViewById(R.id.profile_row_value);
                if (value != null) {
                    rows.add(value.getText().toString());
                }
            }
        }
        // The "Yes" picked in the wizard must show as "Kids at home". The collected rows are the
        // failure message.
        assertTrue(rows.toString(), rows.contains("Kids at home"));
        opening.pause().stop().destroy();
    }

    @Test
    public void theRelationshipIntentPickedReachesTheProfile() throws Exception {
        joinTest("android.intentchoice");
        // The question is inserted before the wizard opens, at index 1 of the first section's
        // "Section" array in the server's survey for site 1. Gson's asList is a live view of the
        // JsonArray, so the add changes the survey the server sends.
        server.onboarding().survey(1).get(0).getAsJsonObject().getAsJsonArray("Section").asList().add(1,
                JsonParser.parseString("{\"Id\":156,\"FormKey\":\"relationshipType\",\"Text\":\"What are you looking for?\","
                        + "\"QuestionType\":1,\"IsActive\":true,\"Answers\":[{\"Text\":\"Something casual\",\"Value\":\"1\"},"
                        + "{\"Text\":\"Dating\",\"Value\":\"2\"},{\"Text\":\"Something serious\",\"Value\":\"3\"},"
                        + "{\"Text\":\"Marriage\",\"Value\":\"4\"}]}"));
        resumeAt(2); // right after the height
        TestBackend.drawFrames(activity);
        TextView next = currentPage().findViewById(R.id.continue_button);
        assertFalse(next.isEnabled()); // nothing picked yet
        assertEquals("Continue", next.getText().toString());

        TestBackend.tap(currentPage().findViewById(R.id.serious));
        // Picking shows the answer's text as the label.
        assertEquals("Something serious", ((TextView) currentPage().findViewById(R.id.intentLabel)).getText().toString());
        TestBackend.tap(next);

        // "Something serious" carries Value "3" in the inserted JSON, and that value is what the
        // profile stores under question Id 156.
        TestBackend.await(() -> "[3]".equals(String.valueOf(server.profiles().of(member.userId).answers.get(156))));
        // Continuing moves on to page 3.
        TestBackend.await(() -> pager.getCurrentItem() == 3);
    }

    @Test
    public void theAnswersTickedOnASeekPageReachTheSeekProfile() throws Exception {
        resumeAt(15); // "Would you date a smoker?"
        TestBackend.drawFrames(activity);
        RecyclerView answers = currentPage().findViewById(R.id.recyclerView);
        TestBackend.tap(answers.getChildAt(1)); // the row "Occasionally"

        TestBackend.tap(currentPage().findViewById(R.id.saveButton));

        // This is the same [2] under seek question 31 as the pill dialog's smoking pick, so both
        // ways of answering save the same seek answer.
        TestBackend.await(() -> "[2]".equals(server.seek().answerIds(member.userId, 31).toString()));
        // Saving moves on to page 16.
        TestBackend.await(() -> pager.getCurrentItem() == 16);
    }

    @Test
    public void aSubscriberFinishingTheWizardGoesToTheMainScreen() throws Exception {
        member.subscriber = true;
        // The subscriber flag is set on both the server account and the local session. The session
        // JSON is the one from setUp plus "isSubscriber":true.
        UserSession.saveUser(new Gson().fromJson("{\"userId\":\"" + member.userId + "\",\"gender\":\"Female\","
                + "\"seekGender\":\"Male\",\"siteId\":1,\"countryCode\":\"1\",\"isSubscriber\":true}", CurrentUser.class));
        resumeAt(17);
        assertEquals(18, pager.getAdapter().getCount()); // no profile summary: it sells the subscription
        TestBackend.drawFrames(activity);

        // With 18 pages, 17 is the last page, and it is left with skip.
        TestBackend.tap(currentPage().findViewById(R.id.skip));

        TestBackend.await(() -> activity.isFinishing());
        // Finishing sends a subscriber to LandingActivity rather than the rate card.
        assertEquals(LandingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheWizardKeepsItsPageAndGoesToTheMainScreen() throws Exception {
        resumeAt(5);

        // Pressing back asks for confirmation with an AlertDialog.
        activity.onBackPressed();
        AlertDialog abandon = (AlertDialog) ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper(); // the dialog lays itself out in its window
        // The positive button confirms leaving.
        TestBackend.tap(abandon.getButton(DialogInterface.BUTTON_POSITIVE));

        TestBackend.await(() -> activity.isFinishing());
        assertEquals(LandingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        try (Realm realm = Realm.getDefaultInstance()) {
            OnboardingProfile saved = OnboardingProfileRepository.getOrCreateProfile(realm);
            // The page number 5 and the abandoned flag are both kept in the same onboarding
            // profile that resumeAt writes to.
            assertEquals(5, saved.getCurrentPageNumber());
            assertTrue(saved.isOnboardingAbandoned());
        }
    }

    @Test
    public void theExtraIntroComesBetweenTheWelcomeAndTheQuestions() throws Exception {
        joinTest("android.introextra");
        open();
        // The flag adds one page: 20 instead of the 19 a non-subscriber has otherwise.
        assertEquals(20, pager.getAdapter().getCount());
        assertEquals("Continue", ((TextView) currentPage().findViewById(R.id.continue_button)).getText().toString());
        TestBackend.tap(currentPage().findViewById(R.id.continue_button)); // welcome
        TestBackend.await(() -> pager.getCurrentItem() == 1);
        TestBackend.drawFrames(activity);
        // Page 1 is now the intro rather than the height page, which has moved to 2.
        assertEquals(null, currentPage().findViewById(R.id.heightButton));

        TestBackend.tap(currentPage().findViewById(R.id.continue_button)); // the extra intro

        TestBackend.await(() -> pager.getCurrentItem() == 2);
        assertTrue(currentPage().findViewById(R.id.heightButton).isShown());
    }

    @Test
    public void joiningOnTheSubscribePageEndsTheWizardOnTheRateCard() throws Exception {
        // no page list names the subscribe page: it is shown over the wizard as its host would
        open();
        // The page gets the last pager index as its argument. commitNow runs the transaction at
        // once, so the view exists as soon as the call returns.
        SubscribeFragment subscribe = SubscribeFragment.newInstance(pager.getAdapter().getCount() - 1);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, subscribe).commitNow();
        RecyclerView items = subscribe.requireView().findViewById(R.id.listRecylerView);
        ShadowLooper.idleMainLooper(); // the page lays itself out in the window
        // Four rows are listed, and the divider of the last one is hidden.
        assertEquals(4, items.getChildCount());
        assertEquals(View.GONE, items.getChildAt(3).findViewById(R.id.divider).getVisibility());

        TestBackend.tap(subscribe.requireView().findViewById(R.id.joinButton));

        TestBackend.await(() -> activity.isFinishing());
        // Joining finishes the wizard and opens SubscriptionActivity.
        assertEquals(SubscriptionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSurveyTheServerRefusesIsExplainedOnTheScreen() throws Exception {
        // a member whose own gender the survey has no questions for
        UserSession.saveUser(new Gson().fromJson("{\"userId\":\"" + member.userId
                + "\",\"gender\":\"Unknown\",\"seekGender\":\"Male\",\"siteId\":1,\"countryCode\":\"1\"}", CurrentUser.class));
        // The wizard is built with setup() directly rather than open(), because the refused survey
        // leaves the pager with no page and open()'s wait could never be met.
        AppCompatActivity signUp = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProfilePhotoStorage.openOnboardingActivity(signUp);
        activity = Robolectric.buildActivity(NewOnboardingActivity.class, shadowOf(signUp).getNextStartedActivity())
                .setup().get();

        // The server's error text must appear somewhere in the window.
        TestBackend.await(() -> TestBackend.shows(activity.getWindow().getDecorView(), "Unknown site or gender code."));
        // The pager stays empty after the refusal.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    private void resumeOnThePillPage() throws Exception {
        // joinTest runs before resumeAt, so the flag is stored before the wizard is built.
        joinTest("android.pillmode.seek");
        resumeAt(12); // the seek questions on one page, each behind its pill
        TestBackend.drawFrames(activity);
    }

    private static void joinTest(String name) {
        // Puts the member in variant "test1" of the named A/B test by saving a result that holds
        // only this test. tearDown deletes it again.
        AbTest test = new AbTest();
        test.setName(name);
        test.setIsInTest(true);
        test.setVariantName("test1");
        AbTestFlags.saveAbTests(new AbTestResult(new RealmList<>(test)));
    }

    private void resumeAt(int page) throws Exception {
        // getOrCreateProfile returns a profile that Realm manages, so the page number is set
        // inside a transaction. The Realm is closed before open() builds the wizard that reads it.
        try (Realm realm = Realm.getDefaultInstance()) {
            OnboardingProfile saved = OnboardingProfileRepository.getOrCreateProfile(realm);
            realm.beginTransaction();
            saved.setCurrentPageNumber(page);
            realm.commitTransaction();
        }
        open();
    }


    private View currentPage() {
        // Returns the view of the adapter's fragment at the pager's current index. requireView
        // throws IllegalStateException if that fragment has no view yet, which is why the tests
        // wait and draw frames after each move.
        return ((OnboardingPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).requireView();
    }
}
