/*
 * Drives the match video flow in Robolectric against a local test backend. Each test starts the
 * server, signs a member in and saves the match video A/B record before any screen is built. The
 * static tapVideo helper, which the survey tests also use, builds the content hub, waits for the
 * server's categories, forces a layout and clicks one video. The intent it returns is then used to
 * build the player, whose views the test reads and clicks.
 */
package com.zentafen.matchlocal.flows.matchvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.zentafen.matchlocal.flows.matchvideo.exoplayer.MatchVideoPlayerActivity;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.realm.RealmList;

/**
 * A video of the hub open to the member plays in the player, with the server's texts about it and
 * its speaker; leaving it before half of it is watched offers no survey.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchVideoPlayerTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.signInMember(server);
        enableMatchVideo();
    }

    /**
     * Saves one A/B record named android.matchvideo, variant test1, marked as in test, through
     * AbTestFlags. It is static so other tests can call it, and setUp calls it only after sign-in.
     */
    static void enableMatchVideo() {
        AbTest matchVideo = new AbTest();
        matchVideo.setName("android.matchvideo");
        matchVideo.setVariantName("test1");
        matchVideo.setIsInTest(true);
        RealmList<AbTest> tests = new RealmList<>();
        tests.add(matchVideo);
        AbTestFlags.saveAbTests(new AbTestResult(tests));
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Taps a video of the hub (category, position) and returns the screen it starts. */
    static Intent tapVideo(int category, int position) throws Exception {
        MatchVideoContentHubActivity hub = Robolectric.buildActivity(MatchVideoContentHubActivity.class).setup().get();
        ViewGroup categories = hub.findViewById(R.id.matchVideoCategories);
        // Categories load from the server asynchronously, so the helper polls until both category
        // rows have been added.
        TestBackend.await(() -> categories.getChildCount() == 2);
        RecyclerView videos = categories.getChildAt(category).findViewById(R.id.recyclerView);
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls getChildAt would return null. The 2000 by 500 bounds leave room for the
        // first items.
        videos.measure(0, 0);
        videos.layout(0, 0, 2000, 500);
        videos.getChildAt(position).performClick();
        // Under Robolectric the hub only records the intent it starts. Callers pass that intent to
        // buildActivity to create the player themselves.
        return shadowOf(hub).getNextStartedActivity();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void openVideoPlaysWithItsTextsAndSpeakerBio() throws Exception {
        Intent started = tapVideo(0, 0);
        assertEquals(MatchVideoPlayerActivity.class.getName(), started.getComponent().getClassName());

        MatchVideoPlayerActivity player = Robolectric.buildActivity(MatchVideoPlayerActivity.class, started).setup().get();
        assertEquals("Planning the first date", text(player, R.id.videoTitle));
        assertEquals("First dates", text(player, R.id.category));
        assertEquals("Where to go and how long to stay.", text(player, R.id.description));
        assertEquals("Dana Reyes", text(player, R.id.contributorName));
        // The bio page starts hidden. The expand control shows it, and a tap on the overlay hides
        // it again.
        assertEquals(View.GONE, player.findViewById(R.id.contributorBioPage).getVisibility());

        player.findViewById(R.id.expandContributorBio).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.contributorBioPage).getVisibility());
        assertEquals("Dana Reyes has coached singles for ten years.", text(player, R.id.contributorBio));
        player.findViewById(R.id.overlay).performClick();
        assertEquals(View.GONE, player.findViewById(R.id.contributorBioPage).getVisibility());

        player.findViewById(R.id.close).performClick();
        assertTrue(player.isFinishing());
        // A null next intent shows that close only finishes the player and starts no other screen.
        assertEquals(null, shadowOf(player).getNextStartedActivity());
    }
}
