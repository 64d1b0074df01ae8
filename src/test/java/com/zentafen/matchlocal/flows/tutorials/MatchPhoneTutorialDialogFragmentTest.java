/*
 * Tests the MatchPhone tutorial dialog, with a fresh test backend started before each test and
 * closed after it. The test hosts the dialog on a bare MatchActivity subclass and shows it through
 * the fragment's static show method. It then taps "buy now" and checks two outcomes: the MatchTalk
 * purchase screen is started, and the dialog is removed.
 */
package com.zentafen.matchlocal.flows.tutorials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.flows.subscription.MatchTalkPurchaseActivity;

import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The MatchPhone interstitial (nothing in the program shows it: the test does).
 */
@RunWith(RobolectricTestRunner.class)
public class MatchPhoneTutorialDialogFragmentTest {
    /** A screen of the app that shows the dialog. */
    public static class Host extends MatchActivity {
    }

    /**
     * Backend for one test: setUp assigns it before every test and tearDown closes it after, so no
     * test sees another's server.
     */
    private BackendServer server;

    /** The dialog's page views are sent to the server. */
    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        // Closed even when the test fails, because JUnit runs @After methods regardless of the
        // test's outcome.
        server.close();
    }

    @Test
    public void buyNowOpensThePhonePurchase() {
        // setup() drives the activity through create, start and resume, so its fragment manager
        // can take a dialog.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        MatchPhoneTutorialDialogFragment.show(host.getSupportFragmentManager());
        // Runs queued main-looper work so the transaction begun by show completes; the lookup by
        // TAG that follows depends on it.
        ShadowLooper.idleMainLooper();
        MatchPhoneTutorialDialogFragment dialog = (MatchPhoneTutorialDialogFragment)
                host.getSupportFragmentManager().findFragmentByTag(MatchPhoneTutorialDialogFragment.TAG);

        dialog.getView().findViewById(R.id.match_phone_tutorial_buy_now).performClick();
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity returns the intent Robolectric recorded for the next
        // startActivity call, or null if there was none, so a missing start fails here with a
        // NullPointerException.
        assertEquals(MatchTalkPurchaseActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Buying dismisses the dialog as well as starting the purchase.
        assertFalse(dialog.isAdded());
    }
}
