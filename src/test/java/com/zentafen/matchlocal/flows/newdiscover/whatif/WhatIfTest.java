/*
 * Drives the What if tab and its singles activity against a local test backend where ben has
 * already liked ana and carl has not. showTab adds the tab to a built host and waits for card 1's
 * first title before returning its view. page() idles the looper until the singles screen holds a
 * loaded profile fragment that shows the wanted handle. The tests cover the tutorial shuffle
 * followed by a real one, and leaving and re-entering during a shuffle. They also cover opening a
 * card's singles and returning a result, and liking and passing until the singles screen finishes.
 */
package com.zentafen.matchlocal.flows.newdiscover.whatif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.flows.newdiscover.model.SearchResultItem;
import com.zentafen.matchlocal.flows.newdiscover.profile.DiscoverProfileFragment;
import com.zentafen.matchlocal.flows.newdiscover.whatif.model.WhatIfData;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * "What if" (nothing in the program places the tab or opens its singles: the test hosts and starts
 * them): the tab shows the member's current set from the server on a card, the shuffle brings the
 * next set onto the top card, a card opens its singles and their return brings the next set; the
 * singles screen likes (a single who liked the member first is a match) and passes, and ends after
 * the last one.
 */
@RunWith(RobolectricTestRunner.class)
public class WhatIfTest {
    /** A screen of the app that holds the tab. */
    public static class Host extends MatchActivity {
    }

    /**
     * Title of the first set, the one whose only single is ben.
     */
    private static final String LIKED_YOU_FIRST = "What if they liked you first?";
    /**
     * Title of the next set, which the shuffle test expects with "2 singles".
     */
    private static final String ANY_AGE = "What if age were just a number?";

    private BackendServer server;
    private Accounts.Account ana;
    private Accounts.Account ben;
    private Accounts.Account carl;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = TestBackend.start();
        ana = TestBackend.signInMember(server);
        ben = server.accounts().create("ben@example.org", "secret1", "ben");
        carl = server.accounts().create("carl@example.org", "secret1", "carl");
        // Makes ben the only member who has liked ana; the first set holds exactly him, and her
        // like back makes a match.
        server.interactions().like(ben.userId, ana.userId);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Adds a new tab to the host's content view and waits until card 1 shows the first set's
     * title, so callers start with the server's set loaded.
     */
    private View showTab(Host host) throws Exception {
        WhatIfFragment tab = new WhatIfFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TextView title = tab.requireView().findViewById(R.id.whatIfIntroTitleTextView1);
        TestBackend.await(() -> LIKED_YOU_FIRST.contentEquals(title.getText()));
        return tab.requireView();
    }

    @Test
    public void shuffleBringsTheNextSetOntoTheTopCard() throws Exception {
        View tab = showTab(Robolectric.buildActivity(Host.class).setup().get());
        // Card 1 holds one single: ben.
        assertEquals("1 single", ((TextView) tab.findViewById(R.id.whatIfIntroSubTitleTextView1)).getText().toString());
        View shuffle = tab.findViewById(R.id.introShuffleButton);
        View tutorial = tab.findViewById(R.id.whatIfIntroTutorialCardView);
        assertEquals(View.VISIBLE, tutorial.getVisibility());

        // the first shuffle only shows how it goes (the tutorial card flies off), asking nothing
        shuffle.performClick();
        // Gives the tutorial card 400 ms of main-looper time to fly off before its visibility is
        // checked.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, tutorial.getVisibility());

        shuffle.performClick();
        // The button hides at once while a real shuffle runs.
        assertEquals(View.INVISIBLE, shuffle.getVisibility());
        // Three parallel arrays over the three cards, indexed the same way.
        int[] titles = {R.id.whatIfIntroTitleTextView1, R.id.whatIfIntroTitleTextView2, R.id.whatIfIntroTitleTextView3};
        int[] cards = {R.id.whatIfIntroCardView1, R.id.whatIfIntroCardView2, R.id.whatIfIntroCardView3};
        int[] subtitles = {R.id.whatIfIntroSubTitleTextView1, R.id.whatIfIntroSubTitleTextView2, R.id.whatIfIntroSubTitleTextView3};
        // Each poll advances the looper by 100 ms so the animation can progress; the button coming
        // back marks the end of the shuffle.
        TestBackend.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return shuffle.getVisibility() == View.VISIBLE;
        });
        // Any card may carry the new set, so all three titles are searched; -1 means none matched.
        int shown = -1;
        for (int i = 0; i < 3; i++) {
            if (ANY_AGE.contentEquals(((TextView) tab.findViewById(titles[i])).getText())) {
                shown = i;
            }
        }
        assertTrue(shown >= 0);
        assertEquals("2 singles", ((TextView) tab.findViewById(subtitles[shown])).getText().toString());
        // the card with the new set is the one on top of the stack
        for (int card : cards) {
            // translationZ adds to a view's elevation, which orders drawing among overlapping
            // siblings. The new set's card must be at least as high as every card, itself
            // included.
            assertTrue(tab.findViewById(cards[shown]).getTranslationZ() >= tab.findViewById(card).getTranslationZ());
        }
    }

    @Test
    public void leavingTheTabWhileItShufflesAndComingBackShowsTheShuffleAgain() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        View shuffle = showTab(host).findViewById(R.id.introShuffleButton);
        shuffle.performClick(); // the tutorial's shuffle
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // This second click starts a real shuffle.
        shuffle.performClick();

        // the member leaves the tab while the cards shuffle, and comes back
        Fragment tab = host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Detaching destroys the tab's view but keeps the fragment, so attaching builds a new
        // view. A second of looper time passes in between for the shuffle's pending work.
        host.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        host.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        // Looks the button up on the new view, because the one found before detaching belonged to
        // the destroyed view.
        TestBackend.await(() -> tab.requireView().findViewById(R.id.introShuffleButton).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aCardOpensItsSinglesAndTheirReturnBringsTheNextSet() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        View tab = showTab(host);

        // The first card's call-to-action opens the singles activity; Robolectric records the
        // intent instead of starting it.
        tab.findViewById(R.id.whatIfIntroCtaButton1).performClick();
        Intent singles = shadowOf(host).getNextStartedActivity();
        assertEquals(WhatIfActivity.class.getName(), singles.getComponent().getClassName());
        // The set travels as a parcelable extra under whatif_data and holds ben only.
        WhatIfData set = singles.getParcelableExtra("whatif_data");
        assertEquals(1, set.getProfiles().size());
        assertEquals(ben.userId, set.getProfiles().get(0).getUserId());

        // Delivers RESULT_OK back as if the singles screen had finished; card 1 is then expected
        // to show the next set's title.
        shadowOf(host).receiveResult(singles, Activity.RESULT_OK, null);
        TextView title = tab.findViewById(R.id.whatIfIntroTitleTextView1);
        TestBackend.await(() -> ANY_AGE.contentEquals(title.getText()));
    }

    @Test
    public void singlesAreLikedOrPassedUntilTheLastEndsTheSet() throws Exception {
        // Built by hand so the activity can start without the tab: ben is page 0 and carl page 1,
        // matching the pager moves below.
        WhatIfData set = new WhatIfData(101, LIKED_YOU_FIRST, "2 singles", "101", 2, Collections.emptyList(),
                Arrays.asList(new SearchResultItem(ben.userId, 101, "call-1", false),
                        new SearchResultItem(carl.userId, 101, "call-1", false)));
        // Started directly with the set in its intent, under the same key the tab uses.
        WhatIfActivity singles = Robolectric.buildActivity(WhatIfActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WhatIfActivity.class).putExtra("whatif_data", set))
                .setup().get();

        // ben liked ana first: her like makes a match
        page(singles, "ben").findViewById(R.id.fabLike).performClick();
        // Lets the like reach the server and its answer come back before checking.
        TestBackend.awaitReplies();
        assertEquals(1, server.interactions().between(3 /* like */, ana.userId, ben.userId).size());
        // ben liked first, so the like shows the mutual match dialog, which is found by its tag.
        assertNotNull(singles.getSupportFragmentManager().findFragmentByTag("mutual_match_celebration_dialog_fragment"));

        ((ViewPager) singles.findViewById(R.id.profileViewPager)).setCurrentItem(1);
        page(singles, "carl").findViewById(R.id.fabDisLike).performClick();
        TestBackend.awaitReplies();
        assertTrue(server.interactions().passedOn(ana.userId, carl.userId));
        // With the last single passed, the all-done view shows; two seconds later the activity is
        // finishing.
        assertEquals(View.VISIBLE, singles.findViewById(R.id.whatIfAllDoneStub).getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(singles.isFinishing());
    }

    /** The singles screen's page of the member with this handle, once the member's profile is loaded. */
    private static View page(WhatIfActivity singles, String handle) throws Exception {
        // A one-element array lets the lambda store its find, since captured locals must be
        // effectively final.
        View[] found = new View[1];
        TestBackend.await(() -> {
            // Each poll idles a second, so the pager can create its fragments and their profiles
            // can load.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            for (Fragment fragment : singles.getSupportFragmentManager().getFragments()) {
                // The pager keeps neighbouring pages alive too, so only profile fragments with a
                // view are checked, and the handle picks the right one.
                if (fragment instanceof DiscoverProfileFragment && fragment.getView() != null) {
                    TextView shown = fragment.getView().findViewById(R.id.tv_handle);
                    if (shown != null && handle.contentEquals(shown.getText())) {
                        // Scanning goes on after a hit, so the last matching fragment is the one
                        // kept.
                        found[0] = fragment.getView();
                    }
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
