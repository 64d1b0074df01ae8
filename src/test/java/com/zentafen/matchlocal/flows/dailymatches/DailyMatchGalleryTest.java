/*
 * Checks that tapping the second photo on the first daily match page opens the photo gallery at
 * that photo. The test starts a test backend and creates two members whose gender and sought
 * gender mirror each other, giving the match two photo ids. It signs the first member in through
 * the ApiClient token and the current-user cache, then builds LandingActivity. It waits, through
 * the recursive fragment search and the polling await, for the page and its photo pager to be
 * ready before clicking. It then checks the started intent's extras and the title of a
 * GalleryActivity built from that intent.
 */
package com.zentafen.matchlocal.flows.dailymatches;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.ProfilePhoto;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.photogallery.GalleryActivity;
import com.zentafen.matchlocal.flows.photogallery.GalleryProfile;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A photo tapped on the daily match page (the main screen's daily matches) opens the gallery of the match's photos there. */
@RunWith(RobolectricTestRunner.class)
public class DailyMatchGalleryTest {
    /**
     * Started inside the test method and closed in tearDown.
     */
    private BackendServer server;
    private ActivityController<LandingActivity> controller;

    @After
    public void tearDown() {
        // The controller stays null when the test fails before the activity is built; there is
        // then no lifecycle to drive.
        if (controller != null) {
            // Runs the rest of the lifecycle after the resumed state that setup() left the
            // activity in.
            controller.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void aTappedPhotoOpensTheGalleryOfTheMatchsPhotosAtThatPhoto() throws Exception {
        server = TestBackend.start();
        // Registers Picasso's content provider, which Picasso takes its context from, before any
        // view can load images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Accounts.Account anna = member("anna", "F", "M");
        Accounts.Account ben = member("ben", "M", "F");
        server.profiles().of(ben.userId).photos.addAll(List.of("ben-1", "ben-2"));
        // The password must match the one that member gives every account.
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("anna@example.org", "secret1"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + anna.userId + "\",\"handle\":\"anna\"}", CurrentUser.class));

        // setup() drives the activity through create, start and resume, so fragments can attach.
        controller = Robolectric.buildActivity(LandingActivity.class).setup();
        // A one-element array lets the lambda store the found fragment, since a lambda may only
        // capture effectively final locals.
        DailyProfileG4Fragment[] page = new DailyProfileG4Fragment[1];
        await(() -> (page[0] = find(controller.get().getSupportFragmentManager())) != null && page[0].getView() != null);
        ViewPager photos = page[0].getView().findViewById(R.id.profilePhotosViewPager);
        await(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 2);
        // Passing false turns off smooth scrolling, so the second page becomes current with no
        // animation to wait for.
        photos.setCurrentItem(1, false);
        // Both page views must be attached as children before the second one can be clicked.
        await(() -> photos.getChildCount() == 2);
        photos.getChildAt(1).performClick();

        Intent gallery = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The index is zero-based, so the second photo gives 1; the default of -1 makes a missing
        // extra fail the check.
        assertEquals(1, gallery.getIntExtra("SELECTED_INDEX", -1));
        assertEquals(ben.userId, ((GalleryProfile) gallery.getSerializableExtra("PROFILE")).getUserId());
        @SuppressWarnings("unchecked")
        ArrayList<ProfilePhoto> shown = (ArrayList<ProfilePhoto>) gallery.getSerializableExtra("PHOTOS");
        assertEquals("ben-2", shown.get(1).getPhotoImageId());

        // The gallery is built from the launched intent itself, so it reads the same extras
        // checked above.
        GalleryActivity opened = Robolectric.buildActivity(GalleryActivity.class, gallery).setup().get();
        // The title is the selected index plus one over the photo count: 1 + 1 = 2 of 2.
        assertEquals("2 of 2", opened.getSupportActionBar().getTitle().toString());
    }

    /**
     * Searches depth-first through each fragment and its child manager and returns the first
     * match, or null if none is found. It only descends into added fragments, because
     * getChildFragmentManager throws for a fragment that is not attached.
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
     * Polls the condition. Each round runs 50 ms of main-looper time, so posted tasks and
     * animations proceed. It then sleeps 10 ms of real time so background replies can arrive. It
     * throws after 30 s of wall-clock time.
     */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * Builds the email from the handle and uses one shared password. The returned account's gender
     * fields are set after creation.
     */
    private Accounts.Account member(String handle, String gender, String seekGender) {
        Accounts.Account account = server.accounts().create(handle + "@example.org", "secret1", handle);
        account.gender = gender;
        account.seekGender = seekGender;
        return account;
    }
}
