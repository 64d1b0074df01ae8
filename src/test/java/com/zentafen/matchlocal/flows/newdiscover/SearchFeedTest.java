/*
 * Hosts the search feed fragment against a local test backend. The backend holds three female
 * members who have a photo and a birth date, bea, cara and eve (eve added later), and one male,
 * dan. The tests check what the feed lists and what its like and remove-from-search actions send.
 * Setup clears the feed database singleton by reflection, signs ana in and creates the members.
 * showFeed caches ana as a subscriber or not, builds the host and waits until both the count text
 * and bea's card are present. card() lays the recycler view out by hand so that its children exist
 * to search.
 */
package com.zentafen.matchlocal.flows.newdiscover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.newdiscover.moreoptions.MoreOptionsDialogSheetFragment;
import com.zentafen.matchlocal.flows.newdiscover.search.SearchFeedFragment;
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.SearchFeedDatabase;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * The search feed (nothing in the program places it: the test hosts it directly) loads its page
 * from the server's search, and its cards' like and remove-from-search reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFeedTest {
    /**
     * An empty, public static subclass of the app's base activity that Robolectric can build as
     * the feed's host.
     */
    public static class Host extends MatchActivity {
    }

    private BackendServer server;
    private Accounts.Account ana;
    private Accounts.Account bea;
    private Host host;
    /**
     * The feed's recycler view, found after the fragment is added; card() reads its laid-out
     * children.
     */
    private RecyclerView feed;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // the feed's database is kept for the process: each test starts on its own, empty one
        java.lang.reflect.Field kept = SearchFeedDatabase.class.getDeclaredField("instance");
        kept.setAccessible(true);
        kept.set(null, null);
        ana = TestBackend.signInMember(server);
        bea = member("bea");
        member("cara");
        // dan is male and gets no photo or birth date; the expected count of two leaves him out.
        server.accounts().create("dan@example.org", "secret1", "dan").gender = "Male";
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Creates a female member born 05/01/1990 with one photo on the server, the kind of member the
     * feed's search is expected to list.
     */
    private Accounts.Account member(String handle) {
        Accounts.Account member = server.accounts().create(handle + "@example.org", "secret1", handle);
        member.gender = "Female";
        member.birthDate = "05/01/1990";
        server.profiles().of(member.userId).photos.add("photo-" + handle);
        return member;
    }

    private void showFeed(boolean subscriber) throws Exception {
        // The cached current user sets whether ana counts as a subscriber. It is written before
        // the fragment is created, so the feed's first read sees it.
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + ana.userId
                + "\",\"isSubscriber\":" + subscriber + "}", CurrentUser.class));
        host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SearchFeedFragment()).commitNow();
        feed = host.findViewById(R.id.searchFeedRecyclerView);
        // Waits for both the count text and bea's card, so tests start with the list bound as well
        // as counted.
        TestBackend.await(() -> shownCount().equals("Showing 2 results") && card("bea") != null);
    }

    private String shownCount() {
        return ((TextView) host.findViewById(R.id.searchResultsCount)).getText().toString();
    }

    /** The card of the member with the handle, once laid out. */
    private View card(String handle) {
        // No window lays the view out in a unit test, so it is measured unspecified and laid out
        // by hand at 1080 by 6000 pixels. The recycler then creates child views for the cards that
        // fit.
        feed.measure(0, 0);
        feed.layout(0, 0, 1080, 6000);
        for (int i = 0; i < feed.getChildCount(); i++) {
            View card = feed.getChildAt(i);
            // Matches on the shown handle text; returns null when no laid-out card has it.
            if (handle.equals(((TextView) card.findViewById(R.id.userName)).getText().toString())) {
                return card;
            }
        }
        return null;
    }

    @Test
    public void theFeedShowsTheMembersTheSearchFinds() throws Exception {
        showFeed(false);
        assertEquals(2, feed.getAdapter().getItemCount());
        assertTrue(card("cara") != null);
    }

    @Test
    public void aSortChoiceRefreshesTheFeed() throws Exception {
        showFeed(false);
        // eve, born 2000, is added after the first load, so only a new search can bring her in.
        // The assertion expects her first after the age sort.
        member("eve").birthDate = "05/01/2000";
        host.findViewById(R.id.sortIcon).performClick();
        ShadowLooper.idleMainLooper();
        ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("SearchSortFragment"))
                .getDialog().findViewById(R.id.age).performClick();

        // Three results show that choosing the sort ran a new search.
        TestBackend.await(() -> shownCount().equals("Showing 3 results") && card("eve") != null);
        assertEquals("eve", ((TextView) feed.getChildAt(0).findViewById(R.id.userName)).getText().toString());
    }

    @Test
    public void aLikeGoesToTheServerAndAsksToSubscribe() throws Exception {
        showFeed(false);
        card("bea").findViewById(R.id.photo_like).performClick();
        // Waits for a like record (type 3) from ana to bea on the server.
        TestBackend.await(() -> !server.interactions().between(3, ana.userId, bea.userId).isEmpty());

        // For a non-subscriber the like is still sent, and then a dialog asks the member to
        // subscribe; its text sits in android.R.id.message.
        assertEquals(host.getString(R.string.search_like_subscription_prompt),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void removingAMemberFromSearchHidesThemHereAndOnTheServer() throws Exception {
        // ana is a subscriber here, so removing from search is allowed.
        showFeed(true);
        card("bea").findViewById(R.id.moreOptions).performClick();
        ShadowLooper.idleMainLooper();
        MoreOptionsDialogSheetFragment sheet = (MoreOptionsDialogSheetFragment)
                host.getSupportFragmentManager().findFragmentByTag("MoreOptionsDialogSheet");
        sheet.requireView().findViewById(R.id.removeFromSearch).performClick();

        // The count drops from 2 to 1 and bea's card is gone locally.
        TestBackend.await(() -> shownCount().equals("Showing 1 results") && card("bea") == null);
        // The server keeps hidden members per searcher; getOrDefault covers a searcher with no
        // entry yet.
        TestBackend.await(() -> server.search().hidden.getOrDefault(ana.userId, Collections.emptySet()).contains(bea.userId));
    }

    @Test
    public void removingFromSearchIsForSubscribers() throws Exception {
        showFeed(false);
        card("bea").findViewById(R.id.moreOptions).performClick();
        ShadowLooper.idleMainLooper();
        ((MoreOptionsDialogSheetFragment) host.getSupportFragmentManager().findFragmentByTag("MoreOptionsDialogSheet"))
                .requireView().findViewById(R.id.removeFromSearch).performClick();
        ShadowLooper.idleMainLooper();

        // A non-subscriber is sent to the subscription screen instead of removing the member.
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Lets any request the click may have sent be answered before checking that nothing was
        // hidden, on the server or in the feed.
        TestBackend.awaitReplies();
        assertTrue(server.search().hidden.getOrDefault(ana.userId, Collections.emptySet()).isEmpty());
        assertTrue(card("bea") != null);
    }
}
