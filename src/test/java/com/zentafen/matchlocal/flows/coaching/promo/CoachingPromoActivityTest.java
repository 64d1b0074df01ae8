/*
 * Opens the coaching promo twice against a test backend: once before any coach has written to the
 * member and once after. Each time, the helper waits for the button and for the online indicator
 * to reach the expected visibility. It then presses the button and returns the message text of the
 * dialog that opens.
 */
package com.zentafen.matchlocal.flows.coaching.promo;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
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

/** The coaching promo: the coaches' schedule from the server decides whether a coach is online and what "call a coach" answers. */
@RunWith(RobolectricTestRunner.class)
public class CoachingPromoActivityTest {
    private BackendServer server;
    private Accounts.Account ana;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        ana = TestBackend.signInMember(server);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void callACoachGivesTheNumberOnlyOnceACoachIsInTouch() throws Exception {
        assertEquals("No coach has been assigned to you yet.", promoAnswer(View.GONE));

        server.coaching().coachWrites(ana, "kim", "Dating coach", "Welcome to coaching!");
        // A new activity is built after the coach writes, so this answer reflects the updated
        // schedule on the same server.
        assertEquals("Call a coach at +1 800 555 0100", promoAnswer(View.VISIBLE));
    }

    /** Opens the promo, waits for the schedule, checks the online indicator, presses the button: the dialog's text. */
    private String promoAnswer(int online) throws Exception {
        CoachingPromoActivity activity = Robolectric.buildActivity(CoachingPromoActivity.class).setup().get();
        View cta = activity.findViewById(R.id.ctaButton);
        // Waiting on the indicator as well as the button keeps the click from landing before the
        // schedule has been applied; the online argument is the visibility expected, View.GONE or
        // View.VISIBLE.
        TestBackend.await(() -> cta.getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.onlineIndicatorRelativeLayout).getVisibility() == online);
        cta.performClick();
        // getLatestDialog returns the most recently shown dialog, here the one the button click
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
