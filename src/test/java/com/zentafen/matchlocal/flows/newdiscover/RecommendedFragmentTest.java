/*
 * Drives the recommended-profiles fragment against a local test backend along four paths. A member
 * passes and likes until the batch runs out, and an empty search offers to edit what the member
 * seeks. A refused search offers a retry, and an A/B test shows the post-like nudge on the third
 * like. Each test builds a fresh host through show() and waits on the backend with
 * TestBackend.await before asserting. Setup starts the server. Teardown overwrites the stored A/B
 * tests with an empty list, so a flag saved by one test is gone for the next, then closes the
 * server.
 */
package com.zentafen.matchlocal.flows.newdiscover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.flows.edit.EditSeekingProfileActivity;
import com.zentafen.matchlocal.flows.newdiscover.profile.DiscoverProfileInfo;
import com.zentafen.matchlocal.flows.newdiscover.recommended.RecommendedFragment;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import com.zentafen.android.networklib.model.AbTest;
import com.zentafen.android.networklib.model.response.AbTestResult;
import com.zentafen.android.networklib.util.SharedPrefsManager;
import com.zentafen.matchlocal.cache.AbTestFlags;

import io.realm.RealmList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * The recommended profiles page (the discover tab's page; nothing in the program places it: the
 * test hosts it): the one-push search's members one card at a time; a pass or a like (after its
 * nudge) moves on, and when the batch is gone through and the server has no more, "seen them all".
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendedFragmentTest {
    /**
     * An empty, public static subclass of the app's base activity, so Robolectric can build it as
     * the page's host.
     */
    public static class Host extends MatchActivity {
    }

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        // Runs before the server closes and replaces whatever list the nudge test saved with none.
        AbTestFlags.saveAbTests(new AbTestResult(new RealmList<>()));
        server.close();
    }

    /**
     * Builds a resumed host, adds a new page to its content view and runs posted work once. The
     * server's load may still be in flight, so callers wait on the views they need.
     */
    private static RecommendedFragment show() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RecommendedFragment page = new RecommendedFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();
        return page;
    }

    /**
     * Advances the main looper's clock by one second, running any delayed work due within it.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void passAndLikeGoThroughTheRecommendationsUntilAllAreSeen() throws Exception {
        // signInMember creates and signs in the searching member. ben and carl are the only other
        // accounts, so the awaited batch holds two cards.
        Accounts.Account ana = TestBackend.signInMember(server);
        Accounts.Account ben = server.accounts().create("ben@example.org", "secret1", "ben");
        Accounts.Account carl = server.accounts().create("carl@example.org", "secret1", "carl");
        RecommendedFragment page = show();
        ViewPager pager = page.requireView().findViewById(R.id.profileViewPager);
        TestBackend.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);

        // A pass moves the pager on at once with no nudge, from item 0 to item 1.
        page.onDislike(new DiscoverProfileInfo(ben.userId, "", false, false, "ben", null, false));
        assertEquals(1, pager.getCurrentItem());

        // A like shows the post-like nudge as a child fragment, which is found by its tag once the
        // looper has run.
        page.onLike(new DiscoverProfileInfo(carl.userId, "", false, false, "carl", null, false));
        ShadowLooper.idleMainLooper();
        Fragment nudge = page.getChildFragmentManager().findFragmentByTag("PostLikeNudgeFragment");
        // Skipping the nudge lets the page continue. idle() advances past delayed work, and
        // awaitReplies lets the server's answers arrive before the wait.
        nudge.requireView().findViewById(R.id.skipCtaTextView).performClick();
        idle();
        TestBackend.awaitReplies();
        // Both cards are used and the server has nothing further, so the completed zero state
        // shows.
        TestBackend.await(() -> page.requireView().findViewById(R.id.recommendedZeroStateCompletedGroup).getVisibility() == View.VISIBLE);

        assertTrue(server.interactions().passedOn(ana.userId, ben.userId));
        // A single entry shows the like reached the server once, not once per step of the nudge.
        assertEquals(1, server.interactions().between(3 /* like */, ana.userId, carl.userId).size());
        // The adapter is dropped once the batch is done, and the no-results group stays hidden,
        // which tells the two zero states apart.
        assertNull(pager.getAdapter());
        assertEquals(View.GONE, page.requireView().findViewById(R.id.recommendedZeroStateNoResultsGroup).getVisibility());
    }

    @Test
    public void noRecommendationsAtAllOffersToChangeWhatTheMemberSeeks() throws Exception {
        // No other accounts exist, so the search finds nobody.
        Accounts.Account ana = TestBackend.signInMember(server);
        RecommendedFragment page = show();
        View noResults = page.requireView().findViewById(R.id.recommendedZeroStateNoResultsGroup);
        TestBackend.await(() -> noResults.getVisibility() == View.VISIBLE);
        // Only the no-results state shows, not the completed one.
        assertEquals(View.GONE, page.requireView().findViewById(R.id.recommendedZeroStateCompletedGroup).getVisibility());

        page.requireView().findViewById(R.id.zeroStateNoResultsCtaToEdit).performClick();
        // Robolectric records started intents instead of launching them. The edit screen receives
        // the member's own id under this extra.
        Intent edit = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(EditSeekingProfileActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(ana.userId, edit.getStringExtra("ENCRYPTED_PROFILE_ID"));
    }

    @Test
    public void aFailedLoadOffersARetryThatLoadsTheRecommendations() throws Exception {
        // not signed in yet: the server refuses the search
        RecommendedFragment page = show();
        // No session token is set yet, so the first load fails and the retry container appears.
        View retry = page.requireView().findViewById(R.id.retryContainer);
        TestBackend.await(() -> retry.getVisibility() == View.VISIBLE);

        // Signing in and adding ben between the failure and the click means the retry's search
        // returns exactly one card.
        TestBackend.signInMember(server);
        server.accounts().create("ben@example.org", "secret1", "ben");
        page.requireView().findViewById(R.id.retryButton).performClick();
        ViewPager pager = page.requireView().findViewById(R.id.profileViewPager);
        TestBackend.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        // A successful retry hides the retry container again.
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void withTheBoostNudgeTestAMemberWhoDoesNotSubscribeSeesTheNudgeOnEveryThirdLike() throws Exception {
        TestBackend.signInMember(server);
        // Sets up the boost nudge test in variant test2 and saves it through AbTestFlags before
        // the page is built.
        AbTest nudgeTest = new AbTest();
        nudgeTest.setName("Android.Boost.Nudge");
        nudgeTest.setIsInTest(true);
        nudgeTest.setVariantName("test2");
        AbTestFlags.saveAbTests(new AbTestResult(new RealmList<>(nudgeTest)));
        // Resets the persisted like counter to zero, so the count is not carried over from earlier
        // tests.
        SharedPrefsManager.getInstance(RuntimeEnvironment.getApplication()).putInt("like_fab_count", 0);
        // Creates four members, so there are four cards. The third like leaves the batch
        // unfinished, so the nudge is not confused with the end of the batch.
        String[] ids = new String[4];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = server.accounts().create("m" + i + "@example.org", "secret1", "m" + i).userId;
        }
        RecommendedFragment page = show();
        ViewPager pager = page.requireView().findViewById(R.id.profileViewPager);
        TestBackend.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);

        // Before each of the three likes no nudge is present. So the first two likes moved on
        // without one.
        for (int i = 0; i < 3; i++) {
            assertNull(page.getChildFragmentManager().findFragmentByTag("PostLikeNudgeFragment"));
            page.onLike(new DiscoverProfileInfo(ids[i], "", false, false, "m" + i, null, false));
            idle();
        }
        // The first two likes moved the pager from 0 to 1 to 2. The third showed the nudge and
        // left it at 2.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(page.getChildFragmentManager().findFragmentByTag("PostLikeNudgeFragment") != null);
    }
}
