/*
 * Shows the coaching thank-you screen after a coach has written to a signed-in member on a fresh
 * backend. The test checks the thank-you text and waits until the backend's request log holds the
 * conversations request. It then checks that both the close button and back start the landing
 * screen, while the activity stays open.
 */
package com.zentafen.matchlocal.flows.coaching.thanks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The thank-you screen after coaching interest: it reloads the coach conversations, and closing it leads to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class CoachingThanksActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The signed-in account is passed straight to the coach message and not kept, since no
        // assertion reads it.
        server.coaching().coachWrites(TestBackend.signInMember(server), "kim", "Dating coach", "Welcome to coaching!");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void thanksReloadsTheCoachConversationsAndCloseOpensTheMainScreen() throws Exception {
        CoachingThanksActivity activity = Robolectric.buildActivity(CoachingThanksActivity.class).setup().get();
        assertEquals(activity.getString(R.string.date_coaching_interest_thanks),
                ((TextView) activity.findViewById(R.id.thanksTextView)).getText().toString());
        // The request log shows that the screen asked for the conversations; the response itself
        // is not checked.
        TestBackend.await(() -> server.requests().contains("GET /api/matchcoachconversations"));

        activity.findViewById(R.id.closeButtonImageView).performClick();
        assertEquals(LandingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // back is the close button too: it does not close the screen itself
        activity.onBackPressed();
        // A second landing intent must be queued, because getNextStartedActivity above already
        // took the first one off the queue.
        assertEquals(LandingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }
}
