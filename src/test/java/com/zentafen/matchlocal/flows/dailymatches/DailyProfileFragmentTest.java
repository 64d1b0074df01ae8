/*
 * Drives one DailyProfileFragment inside a Robolectric-built LandingActivity against a local
 * TestBackend, checking what the page shows and what it sends. setUp starts the server, creates
 * anna and ben with mirrored gender preferences, signs in as anna on the shared ApiClient and
 * caches her as the current user. Each test then calls openPage, which waits for the landing
 * screen's daily matches, checks that ben is first, and adds the page for index 0 over the
 * activity's content. waitFor advances the main looper in small steps while server replies arrive,
 * and tearDown takes the activity down before closing the server.
 */
package com.zentafen.matchlocal.flows.dailymatches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import com.zentafen.matchlocal.flows.photogallery.GalleryActivity;
import com.zentafen.matchlocal.flows.photogallery.GalleryProfile;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The older daily match page (DailyProfileFragment, injected by the app's Dagger graph) shown in
 * the main screen over its daily matches: it reads the match's profile from the server, and a like
 * on it reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyProfileFragmentTest {
    private BackendServer server;
    /**
     * Set only by openPage, so it stays null in a test that never opens the page; tearDown checks
     * for that.
     */
    private ActivityController<LandingActivity> controller;
    private Accounts.Account anna;
    private Accounts.Account ben;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // anna seeks M and ben seeks F, each the other's gender; openPage asserts that this makes
        // ben the first daily match.
        anna = member("anna", "F", "M");
        ben = member("ben", "M", "F");
        // The token goes on the ApiClient singleton, so every request the app makes in this test
        // is sent as anna.
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("anna@example.org", "secret1"));
        // The cached user is parsed from a minimal JSON holding only userId and handle, so every
        // other field keeps its Gson default.
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + anna.userId + "\",\"handle\":\"anna\"}", CurrentUser.class));
    }

    @After
    public void tearDown() {
        // The activity is walked back through pause, stop and destroy before the server is closed.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void thePageShowsTheMatchsProfileFromTheServer() throws Exception {
        DailyProfileFragment page = openPage();

        TextView handle = page.getView().findViewById(R.id.txtProfileHandle);
        // The handle arrives with the profile request's reply, so the test polls for it instead of
        // asserting at once.
        waitFor(() -> "ben".equals(handle.getText().toString()));
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.profileAgeHandleContainer).getVisibility());
        // requests() holds entries shaped as "METHOD path", and contains needs this exact entry.
        assertTrue(server.requests().contains("GET /api/profiles"));
        // Today's match: its place among today's daily matches is shown.
        assertEquals("1 of 1", ((TextView) page.getView().findViewById(R.id.dailyMatchesCount)).getText().toString());
    }

    @Test
    public void thePageShowsTheMatchScoreAndTheMatchsInterests() throws Exception {
        // ben: hiking and yoga, a non-smoker; anna: hiking, smokes sometimes -> one of his two answers alike
        server.profiles().of(ben.userId).answers.put(55, com.google.gson.JsonParser.parseString("[1004,1009]").getAsJsonArray());
        server.profiles().of(ben.userId).answers.put(31, com.google.gson.JsonParser.parseString("[13101]").getAsJsonArray());
        server.profiles().of(anna.userId).answers.put(55, com.google.gson.JsonParser.parseString("[1004]").getAsJsonArray());
        server.profiles().of(anna.userId).answers.put(31, com.google.gson.JsonParser.parseString("[13102]").getAsJsonArray());
        // Under key 55 the two lists share 1004 and under key 31 they share nothing; the test
        // expects this to show as 50%, and the two interests to match the two entries of ben's
        // key-55 list.
        DailyProfileFragment page = openPage();

        TextView score = page.getView().findViewById(R.id.matchScore);
        waitFor(() -> "50%".equals(score.getText().toString()));
        androidx.recyclerview.widget.RecyclerView interests = page.getView().findViewById(R.id.interests_recyclerView);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.interestsContainer).getVisibility());
        assertEquals(2, interests.getAdapter().getItemCount());
    }

    @Test
    public void tappingAPhotoOpensTheGalleryAtThatPhoto() throws Exception {
        // Two photo ids give the pager two pages, so the indicator starts at "1/2".
        server.profiles().of(ben.userId).photos.addAll(java.util.List.of("ben-1", "ben-2"));
        DailyProfileFragment page = openPage();
        TextView indicator = page.getView().findViewById(R.id.photosViewPagerIndicator);
        waitFor(() -> "1/2".equals(indicator.getText().toString()));

        ViewPager pager = page.getView().findViewById(R.id.profilePhotosViewPager);
        // Passing false jumps without a scroll animation; the wait then makes sure both pages are
        // child views before the second child is clicked.
        pager.setCurrentItem(1, false);
        waitFor(() -> pager.getChildCount() == 2);
        pager.getChildAt(1).performClick();

        // Robolectric records started intents instead of launching them. getNextStartedActivity
        // pops the latest from the activity's shadow, and the asserts expect index 1 for the
        // second photo and ben's id in the serialized GalleryProfile.
        Intent gallery = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, gallery.getIntExtra("SELECTED_INDEX", -1));
        assertEquals(ben.userId, ((GalleryProfile) gallery.getSerializableExtra("PROFILE")).getUserId());
    }

    @Test
    public void likingTheMatchIsRecordedByTheServer() throws Exception {
        DailyProfileFragment page = openPage();

        page.getView().findViewById(R.id.fabLike).performClick();

        // The like is confirmed by the server's interaction store, not only by the request log.
        waitFor(() -> !server.interactions().between(3 /* like */, anna.userId, ben.userId).isEmpty());
        assertTrue(server.requests().contains("POST /api/dailymatches/" + ben.userId + "/like"));
    }

    @Test
    public void eachTapOnLikeSendsOneLike() throws Exception {
        DailyProfileFragment page = openPage();
        View like = page.getView().findViewById(R.id.fabLike);
        String post = "POST /api/dailymatches/" + ben.userId + "/like";

        like.performClick();
        waitFor(() -> !server.interactions().between(3 /* like */, anna.userId, ben.userId).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the button takes taps again
        like.performClick();
        // After the second POST shows up, awaitReplies and another second of looper time let any
        // late extra request land, so the exact count of two is meaningful.
        waitFor(() -> server.requests().stream().filter(post::equals).count() >= 2);
        TestBackend.awaitReplies();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, server.requests().stream().filter(post::equals).count());
    }

    @Test
    public void aHiddenMemberIsAskedToShowTheirProfileAndNoLikeIsSent() throws Exception {
        // Visibility 0 is what this test uses to make anna a hidden member.
        MatchStore.setProfileVisibility(0);
        DailyProfileFragment page = openPage();

        page.getView().findViewById(R.id.fabLike).performClick();

        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The extra second of looper time gives any like request the chance to go out before the
        // log is checked for dailymatches POSTs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(server.requests().stream().anyMatch(r -> r.startsWith("POST /api/dailymatches/")));
    }

    /**
     * Opens the main screen, waits for its daily matches from the server, and shows the page of
     * the first one over it, as the daily matches pager shows its pages.
     */
    private DailyProfileFragment openPage() throws Exception {
        controller = Robolectric.buildActivity(LandingActivity.class).setup();
        // The host shows the activity's window (as the system does), so animations run.
        Object root = controller.get().getWindow().getDecorView().getViewRootImpl();
        // dispatchAppVisibility is not public API, so it is reached by reflection; a changed
        // framework signature fails here with NoSuchMethodException.
        java.lang.reflect.Method m = root.getClass().getDeclaredMethod("dispatchAppVisibility", boolean.class);
        m.setAccessible(true);
        m.invoke(root, true);
        // The daily matches are in once the pager shows its first page.
        DailyProfileG4Fragment[] shown = new DailyProfileG4Fragment[1];
        // The one-element array lets the lambda hand back the fragment it found, since a lambda
        // can only capture effectively final locals.
        waitFor(() -> (shown[0] = find(controller.get().getSupportFragmentManager())) != null);
        // With the activity as owner, the provider returns the view model already held for that
        // activity if one exists, rather than a new one; it is built with the G4 fragment's
        // injected factory.
        DailyProfilesViewModel viewModel = new ViewModelProvider(controller.get(), shown[0].viewModelFactory)
                .get(DailyProfilesViewModel.class);
        assertEquals(ben.userId, viewModel.getProfiles().getValue().get(0).getUserId());
        DailyProfileFragment page = new DailyProfileFragment();
        Bundle args = new Bundle();
        // CUR_INDEX 0 points the page at the first profile of that list, which is ben.
        args.putInt(DailyProfileFragment.CUR_INDEX, 0);
        page.setArguments(args);
        // commitNow adds the page synchronously over android.R.id.content, on top of the landing
        // layout.
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page).commitNow();
        waitFor(() -> page.getView() != null);
        return page;
    }

    /**
     * Depth-first search of the fragment tree: it returns the first DailyProfileG4Fragment found
     * at this level, otherwise it searches each added fragment's children, and it returns null
     * when none exists. Fragments that are not added are skipped because getChildFragmentManager
     * throws for a fragment not attached to a host.
     */
    private static DailyProfileG4Fragment find(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DailyProfileG4Fragment) {
                return (DailyProfileG4Fragment) fragment;
            }
            if (fragment.isAdded()) {
                DailyProfileG4Fragment found = find(fragment.getChildFragmentManager());
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Each round advances the Robolectric main looper by 50 ms of virtual time and sleeps 10 ms of
     * real time so server threads can reply. The 30-second limit is wall-clock time, and running
     * out of it throws AssertionError.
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
