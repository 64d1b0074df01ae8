/*
 * Checks the coaching dashboard against the test backend, which holds each member's coaching
 * state. A helper builds the screen and runs the main looper until the content scroll view shows,
 * which marks the load as done. The tests then check the sessions left, the coach card, the next
 * call and its calendar intent, and the coach's phone line in a dialog. They also check that a
 * refused load closes the screen. The cancel test follows the dashboard into the cancel screen,
 * drives the web page's form through the server, and reopens the dashboard to see that the
 * sessions are gone.
 */
package com.zentafen.matchlocal.flows.coaching.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.coaching.cancel.CoachingCancelSubscriptionActivity;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

/** The coaching dashboard: the member's sessions, next call and coach from the server; cancelling coaching. */
@RunWith(RobolectricTestRunner.class)
public class CoachingDashboardActivityTest {
    /**
     * Started fresh before each test and closed after it, so one test's coaching state never
     * reaches the next.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void boughtSessionsShowWithTheCoachAndTheNextCallGoesToTheCalendar() throws Exception {
        Accounts.Account ana = TestBackend.signInMember(server);
        // Kept to whole seconds, so the begin time checked at the end has no part below a second.
        Instant call = Instant.now().plus(2, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS);
        // Three sessions with coach kim, and a next call at that time, sent as its ISO-8601 text.
        server.coaching().sessionsBought(ana, 3, "kim", "Dating coach for ten years", call.toString());
        CoachingDashboardActivity activity = loaded();

        assertEquals("3 sessions remaining", text(activity, R.id.numSessionsRemainingTextView));
        View coach = activity.findViewById(R.id.coachDetailsView);
        assertEquals(View.VISIBLE, coach.getVisibility());
        assertEquals("kim", ((TextView) coach.findViewById(R.id.nameTextView)).getText().toString());
        // The next call's title names the coach.
        assertEquals("Upcoming call with kim", ((TextView) activity.findViewById(R.id.nextCoachingSessionsDetailsView)
                .findViewById(R.id.titleTextView)).getText().toString());

        // Tapping the next call asks the calendar to insert an event for it.
        activity.findViewById(R.id.nextCoachingSessionsDetailsView).performClick();
        Intent insert = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(call.toEpochMilli(), insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        // The event lasts 30 minutes: the begin time plus 30 × 60,000 = 1,800,000 ms.
        assertEquals(call.toEpochMilli() + 30 * 60_000L, insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
    }

    @Test
    public void withoutSessionsNoCoachNoCallAndTalkingNeedsACoach() throws Exception {
        TestBackend.signInMember(server);
        // This member has bought nothing, so the session count, the coach and the call all come
        // from empty data.
        CoachingDashboardActivity activity = loaded();

        assertEquals("0 sessions remaining", text(activity, R.id.numSessionsRemainingTextView));
        assertEquals(View.GONE, activity.findViewById(R.id.coachDetailsView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.nextCoachingSessionsDetailsView).getVisibility());
        // With no coach there is no one to talk to, so the talk button is hidden and the
        // add-sessions view is shown instead.
        assertEquals(View.GONE, activity.findViewById(R.id.talkToACoachButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.addSessionsView).getVisibility());

        activity.findViewById(R.id.accountInfoTextView).performClick();
        // With no coaching to cancel, the account info tap starts nothing.
        assertNull("nothing to cancel", shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cancellingOnTheMembersSiteEndsTheCoaching() throws Exception {
        Accounts.Account ana = TestBackend.logInMember(server);
        // Two sessions and no next call, which is passed as null.
        server.coaching().sessionsBought(ana, 2, "kim", "Dating coach", null);
        CoachingDashboardActivity dashboard = loaded();
        dashboard.findViewById(R.id.accountInfoTextView).performClick();
        // The cancel screen is opened for a result, which it sets to RESULT_OK further down.
        ShadowActivity.IntentForResult opened = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(CoachingCancelSubscriptionActivity.class.getName(), opened.intent.getComponent().getClassName());

        CoachingCancelSubscriptionActivity cancel = Robolectric.buildActivity(CoachingCancelSubscriptionActivity.class, opened.intent).setup().get();
        WebView view = cancel.findViewById(R.id.matchWebView);
        // The URL the cancel screen's web view loaded, which is the server's cancel page.
        String page = shadowOf(view).getLastLoadedUrl();
        // The page URL serves as the failure message, so a wrong page shows where it pointed.
        assertTrue(page, TestBackend.page(server, "GET", page).contains("Cancel my coaching"));
        // Posting to the same page does the cancelling on the server.
        assertTrue(TestBackend.page(server, "POST", page).contains("Your coaching is cancelled"));
        // The web view client takes over the confirm URL: it returns true, and the cancel screen
        // finishes with RESULT_OK.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://" + server.host() + "/coaching/cancelconfirm"));
        assertTrue(cancel.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());

        // A freshly loaded dashboard reads the server again and shows no sessions left.
        assertEquals("0 sessions remaining", text(loaded(), R.id.numSessionsRemainingTextView));
    }

    @Test
    public void talkingToTheCoachGivesTheCoachesLineOnceACoachIsInTouch() throws Exception {
        Accounts.Account ana = TestBackend.signInMember(server);
        // The coach writes first and one session is bought after, so a coach is in touch when the
        // screen loads.
        server.coaching().coachWrites(ana, "kim", "Dating coach", "Welcome to coaching!");
        server.coaching().sessionsBought(ana, 1, "kim", "Dating coach", null);
        CoachingDashboardActivity activity = loaded();
        // The tap is retried, with posted work run each time, until a dialog shows, since the
        // coach's line may arrive from the server after the screen has loaded.
        TestBackend.await(() -> {
            activity.findViewById(R.id.talkToACoachButton).performClick();
            ShadowLooper.idleMainLooper();
            return ShadowDialog.getLatestDialog() != null;
        });
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The dialog's message holds the coach's phone line.
        assertEquals("Call your coach at +1 800 555 0100", message.getText().toString());
    }

    @Test
    public void aRefusedLoadClosesTheScreen() throws Exception {
        // No member is signed in within this test, so the server refuses the load.
        CoachingDashboardActivity activity = Robolectric.buildActivity(CoachingDashboardActivity.class).setup().get();
        // Posted work is run on each check, since the refusal is handled on the main looper.
        TestBackend.await(() -> {
            ShadowLooper.idleMainLooper();
            return activity.isFinishing();
        });
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds a dashboard and returns it only once the content scroll view is visible, which the
     * screen shows when its data has loaded.
     */
    private static CoachingDashboardActivity loaded() throws Exception {
        CoachingDashboardActivity activity = Robolectric.buildActivity(CoachingDashboardActivity.class).setup().get();
        TestBackend.await(() -> {
            ShadowLooper.idleMainLooper();
            return activity.findViewById(R.id.contentScrollView).getVisibility() == View.VISIBLE;
        });
        return activity;
    }

    /**
     * Reads the text of a TextView found by id anywhere in the activity.
     */
    private static String text(CoachingDashboardActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
