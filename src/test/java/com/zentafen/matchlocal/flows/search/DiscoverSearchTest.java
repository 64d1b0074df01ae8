/*
 * Starts LandingActivity as a signed-in member against the test server's members, then drives the
 * Discover list: waiting for results, tapping rows and their buttons, scrolling for more pages,
 * and changing the sort and the saved filters. Results show in searchRecyclerView, and searchPage
 * reaches the SearchFragment behind it. The test subscribes to SearchRequestEvent and
 * SearchResponseEvent itself to count the searches asked and answered; settle waits until the two
 * counts match, so no reply from an earlier search can land during a later check. tearDown
 * destroys the activity and deletes the stored SearchProfile rows, so each test starts from an
 * empty list.
 */
package com.zentafen.matchlocal.flows.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.SearchProfile;
import com.zentafen.android.networklib.model.SearchSettings;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.data.store.SearchSettingsStore;
import com.zentafen.matchlocal.events.SearchRequestEvent;
import com.zentafen.matchlocal.events.SearchResponseEvent;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity;
import com.zentafen.matchlocal.flows.profile.ProfileG4Activity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import io.realm.Realm;

/**
 * The main screen's Discover tab searches the server's members by the member's stored filters.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverSearchTest {
    private BackendServer server;
    private Accounts.Account anna;
    private Accounts.Account bea;
    /**
     * Kept so tearDown can run the activity through pause, stop and destroy.
     */
    private org.robolectric.android.controller.ActivityController<LandingActivity> controller;
    private LandingActivity activity;
    private RecyclerView results;
    /**
     * Incremented by the two subscribers below; settle waits until both counts are equal.
     */
    private int searchesAsked;
    private int searchesAnswered;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        anna = server.accounts().create("anna@example.org", "secret1", "anna");
        // Of the members made here, bea and cara are female and dan is male; the cached user seeks
        // females, so the first search returns two results.
        bea = member("bea", "Female", "05/01/1995");
        member("cara", "Female", "05/01/1980");
        member("dan", "Male", "05/01/1990");
        // The session token signs the search requests, and the cached CurrentUser gives the app
        // the member's gender and the gender sought.
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("anna@example.org", "secret1"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + anna.userId
                + "\",\"handle\":\"anna\",\"gender\":\"Male\",\"seekGender\":\"Female\"}", CurrentUser.class));
        EventBus.getDefault().register(this);
        // setup takes the activity up to resumed, which starts the first search.
        controller = Robolectric.buildActivity(LandingActivity.class).setup();
        activity = controller.get();
        results = activity.findViewById(R.id.searchRecyclerView);
    }

    private Accounts.Account member(String handle, String gender, String birthDate) {
        // Every member shares the password secret1; gender and birth date are set on the server's
        // account after it is created, and the server's search answers from them.
        Accounts.Account account = server.accounts().create(handle + "@example.org", "secret1", handle);
        account.gender = gender;
        account.birthDate = birthDate;
        return account;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // the main screen stops listening to the searches (and its rows) of later tests
        controller.pause().stop().destroy();
        server.close();
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.delete(SearchProfile.class));
        }
    }

    @Subscribe
    public void onSearchAsked(SearchRequestEvent event) {
        searchesAsked++;
    }

    /**
     * ThreadMode.MAIN delivers the answer count on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchAnswered(SearchResponseEvent event) {
        searchesAnswered++;
    }

    /** Lays the list out (a short list asks the endless scroll for a next page) and waits for every search asked. */
    private void settle() throws InterruptedException {
        // measure(0, 0) passes UNSPECIFIED specs; the layout at a fixed size is what makes the
        // list bind rows.
        results.measure(0, 0);
        results.layout(0, 0, 1080, 1920);
        // counted as the app asks: the HTTP client may send a request again after a dropped connection
        TestBackend.await(() -> searchesAnswered == searchesAsked);
    }

    private String handleAt(int position) {
        // Lays out again before each lookup so the view holder matches the adapter's latest data.
        results.measure(0, 0);
        results.layout(0, 0, 1080, 1920);
        return ((TextView) results.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.userName)).getText().toString();
    }

    @Test
    public void discoverTabListsSoughtMembersAndOpensTheTappedOne() throws Exception {
        // Two results, bea and cara; dan is left out by the gender sought.
        TestBackend.await(() -> results.getAdapter().getItemCount() == 2);

        assertEquals("2 results", ((TextView) activity.findViewById(R.id.view_count)).getText().toString());
        assertEquals("bea", handleAt(0));
        assertEquals("cara", handleAt(1));

        // Tapping a row opens ProfileG4Activity with the row member's userId in USER_ID.
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileG4Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals(bea.userId, opened.getStringExtra("USER_ID"));
    }

    private SearchFragment searchPage() {
        // The activity's second fragment holds the search page as its first child; this ties the
        // helper to the landing screen's fragment order.
        return (SearchFragment) activity.getSupportFragmentManager().getFragments().get(1)
                .getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void moreMembersThanAPageComeInPagesAsTheListScrolls() throws Exception {
        TestBackend.await(() -> results.getAdapter().getItemCount() == 2);
        // Settles the first search before adding members, so its answer cannot arrive after the
        // refresh.
        settle();
        for (int i = 0; i < 53; i++) {
            // Fifty-three more women, f00 to f52, make 55 results in all.
            member(String.format("f%02d", i), "Female", "05/01/1990");
        }

        searchPage().refreshSearch();
        // The first page holds 50 rows, while the count shown is the server's total of 55.
        TestBackend.await(() -> results.getAdapter().getItemCount() == 50);
        assertEquals("55 results", ((TextView) activity.findViewById(R.id.view_count)).getText().toString());

        // the end of the list asks for the next page, which brings the last five
        results.scrollToPosition(49);
        settle();
        // Page two brings the last five: 50 + 5 = 55.
        TestBackend.await(() -> results.getAdapter().getItemCount() == 55);
        // Settling again and then asserting 55 shows that no later page adds repeated rows.
        settle();
        assertEquals(55, results.getAdapter().getItemCount());
    }

    @Test
    public void aLikedResultReachesTheServer() throws Exception {
        TestBackend.await(() -> results.getAdapter().getItemCount() == 2);
        settle();
        View row = results.findViewHolderForAdapterPosition(0).itemView;
        // The like button on the first row, bea's.
        row.findViewById(R.id.photo_like).performClick();
        // the heart's animation plays before the like is sent; the host does not pass the heart's
        // new visibility on to its drawable, which plays once visible (its animation loaded)
        LottieAnimationView heart = row.findViewById(R.id.photo_like_animation_view);
        TestBackend.await(() -> heart.getComposition() != null);
        heart.getDrawable().setVisible(true, false);
        TestBackend.await(() -> {
            // Each pass moves the main looper 200 ms ahead, so the animation can finish and the
            // like be sent.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return !server.interactions().between(3 /* like */, anna.userId, bea.userId).isEmpty();
        });
        // Exactly one like, so a single tap sends no duplicate.
        assertEquals(1, server.interactions().between(3 /* like */, anna.userId, bea.userId).size());
    }

    @Test
    public void theMessageIconAsksANonSubscriberToSubscribeAndOpensASubscribersThread() throws Exception {
        TestBackend.await(() -> results.getAdapter().getItemCount() == 2);
        settle();
        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.message).performClick();
        // Moves the main looper 200 ms ahead so the click's posted work runs before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The cached user has no isSubscriber, so the message icon opens SubscriptionActivity.
        assertEquals(SubscriptionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Only the cache changes; the list is not reloaded before the second tap, which now counts
        // as a subscriber's.
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + anna.userId
                + "\",\"handle\":\"anna\",\"isSubscriber\":true}", CurrentUser.class));
        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.message).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent thread = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessagesActivity.class.getName(), thread.getComponent().getClassName());
        // The thread gets a serialized ChatUser for the row's member.
        assertEquals(bea.userId, ((com.zentafen.matchlocal.flows.messaging.data.ChatUser)
                thread.getSerializableExtra("CHAT_USER")).getUserId());
    }

    @Test
    public void aSubscriberTakesAResultOffTheListAndTheServerHidesItFromHerSearches() throws Exception {
        // Cached as a subscriber before the first search is awaited.
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + anna.userId
                + "\",\"handle\":\"anna\",\"gender\":\"Male\",\"seekGender\":\"Female\",\"isSubscriber\":true}", CurrentUser.class));
        TestBackend.await(() -> results.getAdapter().getItemCount() == 2);
        settle();
        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.moreOptions).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly with the delete item, without showing the popup.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_delete_from_list));

        // The server keeps a set of hidden members per searcher; getOrDefault with an empty set
        // covers the time before the first hide is recorded.
        TestBackend.await(() -> server.search().hidden.getOrDefault(anna.userId, java.util.Set.of()).contains(bea.userId));
        // The row is removed from the list at once, leaving cara.
        assertEquals(1, results.getAdapter().getItemCount());
        // a new search leaves her out
        searchPage().refreshSearch();
        settle();
        assertEquals("cara", handleAt(0));
        assertEquals(1, results.getAdapter().getItemCount());
    }

    @Test
    public void theSortPickedSearchesAgainInItsOrder() throws Exception {
        TestBackend.await(() -> results.getAdapter().getItemCount() == 2);
        settle();
        // The sort button adds SearchSortDialogFragment under the tag search_sort, found after the
        // looper is idled.
        activity.findViewById(R.id.sort).performClick();
        ShadowLooper.idleMainLooper();
        SearchSortDialogFragment sort = (SearchSortDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("search_sort");
        sort.getView().findViewById(R.id.sort_newest).performClick();

        settle();
        // Settled twice, because laying out after the first wait can ask for another page, whose
        // answer the second wait covers.
        settle();
        // the newest member first
        assertEquals("cara", handleAt(0));
        // The pick is stored in the saved settings as the sort order profilecreatedt.
        assertEquals("profilecreatedt", SearchSettingsStore.load().getSortOrder());
        assertEquals("bea", handleAt(1));
    }

    @Test
    public void savedFiltersNarrowTheResultsUpToTheEmptyState() throws Exception {
        TestBackend.await(() -> results.getAdapter().getItemCount() == 2);
        settle();
        SearchFragment search = (SearchFragment) activity.getSupportFragmentManager().getFragments().get(1)
                .getChildFragmentManager().getFragments().get(0);

        SearchSettings settings = SearchSettingsStore.load();
        // An age range of 40 to 50 keeps only cara.
        settings.setMinAge(40);
        settings.setMaxAge(50);
        SearchSettingsStore.save(settings);
        // onFilterSaved starts a new search with the stored settings.
        search.onFilterSaved();
        TestBackend.await(() -> results.getAdapter().getItemCount() == 1);
        // Reads the stored SearchProfile rows to check which member the list now holds.
        assertEquals("cara", Realm.getDefaultInstance().where(SearchProfile.class).findFirst().getHandle());
        assertEquals("1 results", ((TextView) activity.findViewById(R.id.view_count)).getText().toString());

        // a next page's answer arriving after the next search would hide that search's zero state
        settle();
        // An age range of 60 to 70 matches none of the members.
        settings.setMinAge(60);
        settings.setMaxAge(70);
        SearchSettingsStore.save(settings);
        search.onFilterSaved();
        // the list empties as the new search starts; the zero state comes with the server's empty answer
        TestBackend.await(() -> activity.findViewById(R.id.searchZeroState).getVisibility() == View.VISIBLE);
        // Once the zero state shows, the list is empty.
        assertEquals(0, results.getAdapter().getItemCount());
    }
}
