package com.zentafen.matchlocal.flows.dailymatches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.landing.DailyProfilesViewModel;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.store.MatchStore;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The home tab's daily matches: a like or a pass on the shown match goes to the server, which
 * records it and leaves the match out of the member's daily matches.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyMatchesTest {
    private BackendServer server;
    private ActivityController<LandingActivity> controller;
    private ViewModelProvider.Factory factory;
    private Accounts.Account anna;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        anna = member("anna", "F", "M");
        member("ben", "M", "F");
        member("dan", "M", "F");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("anna@example.org", "secret1"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + anna.userId + "\",\"handle\":\"anna\"}", CurrentUser.class));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void likingTheShownDailyMatchIsRecordedByTheServer() throws Exception {
        DailyProfileG4Fragment page = openPage(0);
        String shown = shownUserId(0);

        page.getView().findViewById(R.id.fabLike).performClick();

        waitFor(() -> !server.interactions().between(3 /* like */, anna.userId, shown).isEmpty());
        assertTrue(server.requests().contains("POST /api/dailymatches/" + shown + "/like"));
    }

    @Test
    public void passingMovesToTheNextDailyMatchAndTheServerLeavesThePassedOneOut() throws Exception {
        DailyProfileG4Fragment page = openPage(0);
        String first = shownUserId(0);
        String second = shownUserId(1);

        page.getView().findViewById(R.id.fabDisLike).performClick();

        ViewPager pager = controller.get().findViewById(R.id.dailyProfilesViewPager);
        waitFor(() -> pager.getCurrentItem() == 1);
        waitFor(() -> server.requests().contains("POST /api/dailymatches/" + first + "/pass"));
        assertTrue(server.interactions().between(3, anna.userId, first).isEmpty());

        // Passing on the last one as well: none are left and the tab shows its zero state.
        openPage(1).getView().findViewById(R.id.fabDisLike).performClick();
        waitFor(() -> controller.get().findViewById(R.id.mixer_zero_state).getVisibility() == View.VISIBLE);
        waitFor(() -> server.requests().contains("POST /api/dailymatches/" + second + "/pass"));

        // The server leaves the rated members out of the member's daily matches.
        DailyProfilesViewModel viewModel = viewModel();
        viewModel.refreshDailyMatches();
        waitFor(() -> server.requests().stream().filter("GET /api/dailymatches"::equals).count() == 2);
        // the log has the request as it comes in; the list emptied by the last pass would pass the check before the reply
        TestBackend.awaitReplies();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(viewModel.getProfiles().getValue().isEmpty());
    }

    @Test
    public void afterTodaysMatchesAnOverlayLeadsToTheMembersWhoLikedTheMember() throws Exception {
        Accounts.Account carl = member("carl", "M", "M");
        server.interactions().like(carl.userId, anna.userId);
        DailyProfileG4Fragment first = openPage(0);
        assertEquals(carl.userId, shownUserId(2)); // after Ben and Dan, today's matches
        String today = shownUserId(1);

        first.getView().findViewById(R.id.fabDisLike).performClick();
        ViewPager pager = controller.get().findViewById(R.id.dailyProfilesViewPager);
        waitFor(() -> pager.getCurrentItem() == 1);

        // The last of today's: an overlay, whose button moves on to Carl, who liked Anna.
        openPage(1).getView().findViewById(R.id.fabDisLike).performClick();
        waitFor(() -> findOverlay(controller.get().getSupportFragmentManager()) != null);
        findOverlay(controller.get().getSupportFragmentManager()).getView().findViewById(R.id.otherMatchesButton).performClick();
        waitFor(() -> pager.getCurrentItem() == 2);

        openPage(2).getView().findViewById(R.id.fabLike).performClick();
        waitFor(() -> !server.interactions().between(3, anna.userId, carl.userId).isEmpty());
        waitFor(() -> controller.get().findViewById(R.id.mixer_zero_state).getVisibility() == View.VISIBLE);
        // the pass goes out on its own call, which nothing above awaited
        waitFor(() -> server.requests().contains("POST /api/dailymatches/" + today + "/pass"));
    }

    @Test
    public void blockingTheShownMatchFromItsMenuReachesTheServer() throws Exception {
        DailyProfileG4Fragment page = openPage(0);
        String shown = shownUserId(0);
        waitFor(() -> server.requests().contains("GET /api/android/user/" + shown + "/profile"));
        // the page offers the block once the profile is in; the log has the request before its reply
        TestBackend.awaitReplies();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        choose(page, R.id.action_block);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }

        waitFor(() -> server.profiles().blocks.getOrDefault(anna.userId, java.util.Set.of()).contains(shown));
        // Once the server's answer is in (the page says so), the menu offers to unblock; a menu opened
        // before that would drop the pending block, so the answer is awaited first.
        // the toast names the member blocked (the page fills the handle into the message)
        String handle = server.accounts().byUserId(shown).handle;
        waitFor(() -> (handle + " blocked").equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(page.getString(R.string.unblock),
                choose(page, 0).getMenu().findItem(R.id.action_block).getTitle().toString());
    }

    /** Opens the page's more-options menu and picks the item (none for 0). */
    private static PopupMenu choose(DailyProfileG4Fragment page, int itemId) {
        page.getView().findViewById(R.id.moreOptions).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        if (itemId != 0) {
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        }
        return popup;
    }

    @Test
    public void aHiddenMemberIsAskedToShowTheirProfileAndNoLikeIsSent() throws Exception {
        MatchStore.setProfileVisibility(0);
        DailyProfileG4Fragment page = openPage(0);

        page.getView().findViewById(R.id.fabLike).performClick();

        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(server.requests().stream().anyMatch(r -> r.startsWith("POST /api/dailymatches/")));
        assertEquals(View.GONE, page.getView().findViewById(R.id.likeDisliked).getVisibility());
    }

    /** Opens the main screen (home tab) and returns the daily match page at the index once shown. */
    private DailyProfileG4Fragment openPage(int index) throws Exception {
        if (controller == null) {
            controller = Robolectric.buildActivity(LandingActivity.class).setup();
            // The host shows the activity's window (as the system does), so animations run.
            Object root = controller.get().getWindow().getDecorView().getViewRootImpl();
            java.lang.reflect.Method m = root.getClass().getDeclaredMethod("dispatchAppVisibility", boolean.class);
            m.setAccessible(true);
            m.invoke(root, true);
        }
        DailyProfileG4Fragment[] page = new DailyProfileG4Fragment[1];
        waitFor(() -> (page[0] = find(controller.get().getSupportFragmentManager(), index)) != null
                && page[0].getView() != null);
        factory = page[0].viewModelFactory;
        return page[0];
    }

    private DailyProfilesViewModel viewModel() {
        return new ViewModelProvider(controller.get(), factory).get(DailyProfilesViewModel.class);
    }

    private String shownUserId(int index) {
        return viewModel().getProfiles().getValue().get(index).getUserId();
    }

    private static DailyMatchesInterstitial findOverlay(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DailyMatchesInterstitial && fragment.getView() != null) {
                return (DailyMatchesInterstitial) fragment;
            }
            if (fragment.isAdded()) {
                DailyMatchesInterstitial found = findOverlay(fragment.getChildFragmentManager());
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static DailyProfileG4Fragment find(FragmentManager manager, int index) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DailyProfileG4Fragment && fragment.getArguments().getInt("CUR_INDEX") == index) {
                return (DailyProfileG4Fragment) fragment;
            }
            if (fragment.isAdded()) {
                DailyProfileG4Fragment found = find(fragment.getChildFragmentManager(), index);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Lets the main looper's time run (animations, delayed posts) until the condition holds; it
     * runs a little at least, as between two taps of a member.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private Accounts.Account member(String handle, String gender, String seekGender) {
        Accounts.Account account = server.accounts().create(handle + "@example.org", "secret1", handle);
        account.gender = gender;
        account.seekGender = seekGender;
        return account;
    }
}
