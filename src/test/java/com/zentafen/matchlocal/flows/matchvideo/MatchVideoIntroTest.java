/*
 * The test signs a member in, enables Match Video through MatchVideoPlayerTest.enableMatchVideo,
 * clicks the Me tab on LandingActivity and waits for the intro dialog. The seen flag is checked as
 * soon as the dialog shows. Then the dialog's Watch button must start
 * MatchVideoContentHubActivity, and the dialog must close.
 */
package com.zentafen.matchlocal.flows.matchvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.preferences.UserPreferences;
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

/** With Match Video on, the Me tab introduces it once; Watch now opens the video hub. */
@RunWith(RobolectricTestRunner.class)
public class MatchVideoIntroTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The returned account is not needed in this test.
        TestBackend.signInMember(server);
        MatchVideoPlayerTest.enableMatchVideo();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void meTabIntroducesMatchVideoAndWatchOpensTheHub() throws Exception {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.findViewById(R.id.containerMe).performClick();
        ShadowLooper.idleMainLooper();
        // Both conditions are needed: getLatestDialog is null before any dialog exists, and the
        // dialog must actually be showing.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The seen flag is already set while the dialog is still up.
        assertTrue(UserPreferences.hasSeenMatchVideoIntro());

        Dialog intro = ShadowDialog.getLatestDialog();
        assertNotNull(intro.findViewById(R.id.matchVideoIntroWatch));
        intro.findViewById(R.id.matchVideoIntroWatch).performClick();
        // Runs queued main-looper work from the click before the started activity is read.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(landing).getNextStartedActivity();
        assertEquals(MatchVideoContentHubActivity.class.getName(), started.getComponent().getClassName());
        // Dismissal is awaited rather than asserted, as it may lag behind the click.
        TestBackend.await(() -> !intro.isShowing());
    }
}
