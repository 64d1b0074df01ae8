/*
 * setUp turns on the android.matchvideo A/B test, and openHub opens MatchVideoContentHubActivity
 * through the Me tab's row. The helpers work in a chain: openHub builds the hub from the Intent
 * the row started, awaitCategories waits for two category views, and video lays out a category's
 * RecyclerView by hand before reading its video row. The same headline is checked locked for a
 * plain member and unlocked when ana.subscriber is set before the hub opens.
 */
package com.zentafen.matchlocal.flows.matchvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.AbTest;
import com.zentafen.android.networklib.model.response.AbTestResult;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import io.realm.RealmList;

/**
 * The Me tab's Match Video row opens the video hub, which shows the server's videos by category;
 * a subscribers-only video is locked for a member without a subscription and open for a subscriber.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchVideoHubTest {
    private BackendServer server;
    private Accounts.Account ana;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        ana = TestBackend.signInMember(server);
        AbTest matchVideo = new AbTest();
        matchVideo.setName("android.matchvideo");
        matchVideo.setVariantName("test1");
        matchVideo.setIsInTest(true);
        RealmList<AbTest> tests = new RealmList<>();
        tests.add(matchVideo);
        // Stored before openHub builds the landing screen.
        AbTestFlags.saveAbTests(new AbTestResult(tests));
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static MatchVideoContentHubActivity openHub() throws Exception {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.findViewById(R.id.containerMe).performClick();
        // Runs queued main-looper work from the tab click so the matchVideo row can be found; the
        // await then requires it to be shown, not just present.
        ShadowLooper.idleMainLooper();
        View row = landing.findViewById(R.id.matchVideo);
        TestBackend.await(row::isShown);
        row.performClick();
        Intent started = shadowOf(landing).getNextStartedActivity();
        assertEquals(MatchVideoContentHubActivity.class.getName(), started.getComponent().getClassName());
        // Built from the started Intent, so whatever the Me tab put on it reaches the hub.
        return Robolectric.buildActivity(MatchVideoContentHubActivity.class, started).setup().get();
    }

    private static ViewGroup awaitCategories(MatchVideoContentHubActivity hub) throws Exception {
        ViewGroup categories = hub.findViewById(R.id.matchVideoCategories);
        // Exactly two category views are expected from the server's data; any other count keeps
        // waiting.
        TestBackend.await(() -> categories.getChildCount() == 2);
        return categories;
    }

    private static View video(ViewGroup category) {
        RecyclerView videos = category.findViewById(R.id.recyclerView);
        // Measured with zero specs, which means unspecified mode and size 0, then laid out at 2000
        // by 500 so that its child rows exist.
        videos.measure(0, 0);
        videos.layout(0, 0, 2000, 500);
        // The second laid-out child is the video both tests check; this returns null if fewer than
        // two children were laid out.
        return videos.getChildAt(1);
    }

    @Test
    public void meTabOpensTheHubWithTheServersVideos() throws Exception {
        MatchVideoContentHubActivity hub = openHub();
        ViewGroup categories = awaitCategories(hub);

        ViewGroup firstDates = (ViewGroup) categories.getChildAt(0);
        assertEquals("First dates", ((TextView) firstDates.findViewById(R.id.title)).getText().toString());
        assertEquals("Make a great first impression", ((TextView) firstDates.findViewById(R.id.description)).getText().toString());
        assertEquals("Your profile", ((TextView) categories.getChildAt(1).findViewById(R.id.title)).getText().toString());
        View talk = video(firstDates);
        assertEquals("What to talk about", ((TextView) talk.findViewById(R.id.matchVideoHeadline)).getText().toString());
        // The duration is shown as minutes and seconds.
        assertEquals("5:40", ((TextView) talk.findViewById(R.id.matchVideoDuration)).getText().toString());
        assertEquals(View.VISIBLE, talk.findViewById(R.id.matchVideoLock).getVisibility());
    }

    @Test
    public void subscribersOnlyVideoIsOpenForASubscriber() throws Exception {
        // Set on the server account before openHub, so the hub's first load already sees a
        // subscriber.
        ana.subscriber = true;
        MatchVideoContentHubActivity hub = openHub();
        View talk = video((ViewGroup) awaitCategories(hub).getChildAt(0));
        assertEquals(View.GONE, talk.findViewById(R.id.matchVideoLock).getVisibility());
    }
}
