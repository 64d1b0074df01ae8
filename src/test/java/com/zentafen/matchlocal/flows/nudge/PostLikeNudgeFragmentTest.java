/*
 * Shows the post-like nudge dialog in a recording host activity under Robolectric and checks which
 * callbacks reach that host and what the dialog shows. Each test builds the dialog through its
 * factory for profile "77", lets the main looper run so the dialog's view exists, then clicks its
 * buttons and idles again before reading the host's call list. The tip test shows a fresh dialog
 * eleven times, so the skip count it depends on outlives each dialog instance.
 */
package com.zentafen.matchlocal.flows.nudge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.zentafen.android.matchmobile.R;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The sheet offered after a like: a message typed into it goes back to the screen that showed it;
 * "just like" counts as a skip, and the tip shows once ten skips are counted.
 */
@RunWith(RobolectricTestRunner.class)
public class PostLikeNudgeFragmentTest {
    /** The tip's display is tracked, and tracking goes to the server. */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** A screen that shows the nudge and hears its callbacks. */
    public static class Host extends FragmentActivity implements NudgeCallback {
        /**
         * Callbacks in arrival order; tests compare its toString, so matching an exact list also
         * proves that no other callback ran.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onShown() {
            calls.add("shown");
        }

        @Override
        public void onProfileAction(String userId, String handle, boolean superLikeReceived) {
            // The middle value is whatever arrives as the second argument; the send test shows it
            // is the typed message, not the profile's handle.
            calls.add(userId + ":" + handle + ":" + superLikeReceived);
        }

        @Override
        public void onDismissed() {
            calls.add("dismissed");
        }
    }

    /**
     * Idling the main looper lets the fragment transaction commit; without it requireView would
     * throw because the view does not exist yet.
     */
    private static PostLikeNudgeFragment show(Host host) {
        PostLikeNudgeFragment nudge = PostLikeNudgeFragment.Factory.INSTANCE.newInstance(
                new NudgeProfileInfo("77", "sunny", null, false), true, false, false);
        nudge.show(host.getSupportFragmentManager(), "PostLikeNudgeFragment");
        ShadowLooper.idleMainLooper();
        return nudge;
    }

    @Test
    public void typedMessageGoesBackToTheHost() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PostLikeNudgeFragment nudge = show(host);
        View send = nudge.requireView().findViewById(R.id.sendButton);
        // With an empty message box the send button starts disabled.
        assertFalse(send.isEnabled());

        ((EditText) nudge.requireView().findViewById(R.id.messageBox)).setText("  hi there");
        assertTrue(send.isEnabled());
        send.performClick();
        ShadowLooper.idleMainLooper();

        // The leading spaces reach the host unchanged, and this is the only entry: neither onShown
        // nor onDismissed was recorded.
        assertEquals("[77:  hi there:false]", host.calls.toString());
        // The dialog removes itself after sending.
        assertFalse(nudge.isAdded());
    }

    @Test
    public void theScreenTurnedWhileAMessageIsSendingDoesNotCrash() {
        ActivityController<Host> screen = Robolectric.buildActivity(Host.class).setup();
        Host host = screen.get();
        // Same profile as show uses, but with the last factory flag set to true.
        PostLikeNudgeFragment nudge = PostLikeNudgeFragment.Factory.INSTANCE.newInstance(
                new NudgeProfileInfo("77", "sunny", null, false), true, false, true);
        nudge.show(host.getSupportFragmentManager(), "PostLikeNudgeFragment");
        ShadowLooper.idleMainLooper();
        ((EditText) nudge.requireView().findViewById(R.id.messageBox)).setText("hi");
        nudge.requireView().findViewById(R.id.sendButton).performClick();

        // host still refers to the activity instance from before the recreate, so the assertion
        // below checks that old instance.
        screen.recreate();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // past the send animation

        assertEquals("[]", host.calls.toString()); // the screen that was turned away hears nothing
    }

    @Test
    public void tipShowsAfterTenSkips() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Each pass shows a new dialog, checks the tip is hidden and skips; after ten passes the
        // host holds ten recorded calls in all.
        for (int i = 0; i < 10; i++) {
            PostLikeNudgeFragment nudge = show(host);
            assertEquals(View.GONE, nudge.requireView().findViewById(R.id.toolTipGroup).getVisibility());
            nudge.requireView().findViewById(R.id.skipCtaTextView).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(10, host.calls.size());

        // The eleventh dialog is the first one expected to show the tip.
        PostLikeNudgeFragment next = show(host);
        assertEquals(View.VISIBLE, next.requireView().findViewById(R.id.toolTipGroup).getVisibility());
    }
}
