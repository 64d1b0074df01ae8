/*
 * Exercises the pages that follow a joined video date, using the same push → heads-up service →
 * answer action → VideoDateActivity path as VideoDateCallTest. joinedDate answers and passes the
 * safety notice. ratedAfterHangingUp builds on it: it hangs up, rates 4 stars and types a comment.
 * Tests check what reached the server through the date's feedback map and the videoDates().reports
 * list, and they track navigation by the nav host's current destination id. One test closes the
 * server halfway through to see how the feedback page handles a backend it cannot reach.
 */
package com.zentafen.matchlocal.flows.videodate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.videodate.call.ReportConfirmDialogFragment;
import com.zentafen.matchlocal.flows.videodate.call.SafetyNoticeDialogFragment;
import com.zentafen.matchlocal.pushnotifications.VibeCheckHeadsUpNotificationService;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;
import com.zentafen.server.VideoDateEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The pages after a video date: the feedback page the call leads to once hung up (its rating and
 * comment reach the server, then the thank-you page closes the screen), and what it does while the
 * server cannot be reached; the member reported from the call (the report reaches the server and
 * its confirmation shows it), and a report that is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDatePagesTest {
    /**
     * A new backend for each test. Feedback on a date is stored under the account that sent it,
     * here ana.
     */
    private BackendServer server;
    private Accounts.Account ana;
    private Accounts.Account ben;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        ana = TestBackend.signInMember(server);
        ben = server.accounts().create("ben@example.org", "secret2", "ben");
        app = RuntimeEnvironment.getApplication();
        // Permissions are granted so the answered date connects without stopping on the
        // permissions step.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** A date ben offers ana, answered from its heads-up and joined (its safety notice read). */
    private VideoDateActivity joinedDate(VideoDateEndpoints.VideoDate date) throws Exception {
        // The same push extras as the call tests: sender id, call id and message.
        Intent push = new Intent(app, VibeCheckHeadsUpNotificationService.class)
                .putExtra("encrypted_sender_user_id", ben.userId)
                .putExtra("videoCallId", date.callId)
                .putExtra("message", "ben is calling");
        VibeCheckHeadsUpNotificationService service =
                Robolectric.buildService(VibeCheckHeadsUpNotificationService.class, push).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // actions[1] is the Answer action on the heads-up.
        PendingIntent answer = notification.actions[1].actionIntent;
        // The last saved intent is the top of any back stack the PendingIntent holds.
        Intent[] stack = shadowOf(answer).getSavedIntents();
        VideoDateActivity screen = Robolectric.buildActivity(VideoDateActivity.class, stack[stack.length - 1]).setup().get();
        // Waits until the server has recorded the answer and the safety notice is showing.
        TestBackend.await(() -> "connected".equals(date.status) && page(screen) == R.id.video_date_safety_notice_dialog);
        // Taps continue on the safety notice dialog, which the nav host's child fragment manager
        // holds, to reach the call page.
        for (Fragment shown : host(screen).getChildFragmentManager().getFragments()) {
            if (shown instanceof SafetyNoticeDialogFragment) {
                shown.requireView().findViewById(R.id.continueSafety).performClick();
            }
        }
        TestBackend.await(() -> page(screen) == R.id.video_date_call);
        return screen;
    }

    private static NavHostFragment host(VideoDateActivity screen) {
        return (NavHostFragment) screen.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    private static int page(VideoDateActivity screen) {
        return host(screen).getNavController().getCurrentDestination().getId();
    }

    /** The feedback page after hanging up: rated and commented, ready to send. */
    private VideoDateActivity ratedAfterHangingUp(VideoDateEndpoints.VideoDate date) throws Exception {
        VideoDateActivity screen = joinedDate(date);
        screen.findViewById(R.id.endCallFab).performClick();
        TestBackend.await(() -> page(screen) == R.id.video_date_feedback);
        // The comment area stays hidden until a rating is chosen.
        assertEquals(View.GONE, screen.findViewById(R.id.feedbackLayout).getVisibility());

        RatingBar rating = screen.findViewById(R.id.callQualityRatingBar);
        rating.setRating(4);
        // Idling the main looper lets the rating's change handling run before visibility is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.feedbackLayout).getVisibility());
        // Once chosen, the rating can no longer be changed.
        assertFalse(rating.isEnabled());
        ((EditText) screen.findViewById(R.id.feedbackComment)).setText("Lovely chat");
        return screen;
    }

    @Test
    public void feedbackAfterTheCallReachesTheServer() throws Exception {
        VideoDateEndpoints.VideoDate date = server.videoDates().offer(ben, ana, 600);
        VideoDateActivity screen = ratedAfterHangingUp(date);

        screen.findViewById(R.id.feedbackSubmitButton).performClick();
        // Feedback is stored per account, so the entry for ana appears once her submission reaches
        // the server.
        TestBackend.await(() -> date.feedback.containsKey(ana));
        assertEquals(4, date.feedback.get(ana).rating);
        assertEquals("Lovely chat", date.feedback.get(ana).comment);

        // After the feedback is accepted, the thank-you page shows, and its done button closes the
        // screen.
        TestBackend.await(() -> page(screen) == R.id.video_date_feedback_submitted);
        screen.findViewById(R.id.feedbackSubmittedDone).performClick();
        TestBackend.await(screen::isFinishing);
    }

    @Test
    public void feedbackThatCannotBeSentStaysOnThePage() throws Exception {
        VideoDateEndpoints.VideoDate date = server.videoDates().offer(ben, ana, 600);
        VideoDateActivity screen = ratedAfterHangingUp(date);
        // The server is closed only after the feedback page is ready, so the submission itself is
        // the first request that fails.
        server.close();

        screen.findViewById(R.id.feedbackSubmitButton).performClick();
        // On failure the page shows an error, stays on feedback, re-enables submit so the member
        // can retry, and does not finish.
        TestBackend.await(() -> screen.findViewById(R.id.feedbackError).getVisibility() == View.VISIBLE);
        assertEquals(R.id.video_date_feedback, page(screen));
        assertTrue(screen.findViewById(R.id.feedbackSubmitButton).isEnabled());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void memberReportedFromTheCall() throws Exception {
        VideoDateEndpoints.VideoDate date = server.videoDates().offer(ben, ana, 600);
        VideoDateActivity screen = joinedDate(date);
        // Reporting starts from the call page and first asks for confirmation in a dialog.
        screen.findViewById(R.id.reportButton).performClick();
        TestBackend.await(() -> page(screen) == R.id.video_date_call_report_confirmation_dialog);
        for (Fragment shown : host(screen).getChildFragmentManager().getFragments()) {
            // The positive button confirms the report.
            if (shown instanceof ReportConfirmDialogFragment) {
                ((AlertDialog) ((DialogFragment) shown).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        TestBackend.await(() -> page(screen) == R.id.video_date_report);
        // the screen moves on as it sends the call's end, not on its reply
        TestBackend.await(() -> "UserReportedConcern".equals(date.endReason));

        ((RadioButton) screen.findViewById(R.id.reportReasonHarassment)).setChecked(true);
        ((EditText) screen.findViewById(R.id.reportDetails)).setText("He shouted at me");
        // Submits with the Harassment reason and the typed details.
        screen.findViewById(R.id.reportSubmitButton).performClick();
        TestBackend.await(() -> page(screen) == R.id.video_date_report_confirmation);
        // Exactly one report is stored, so the submission was not sent twice.
        assertEquals(1, server.videoDates().reports.size());
        VideoDateEndpoints.Report report = server.videoDates().reports.get(0);
        // The reported member is the other party to the date, ben.
        assertEquals(ben, report.reported);
        // The server receives the reason's text as shown, not the radio button's id.
        assertEquals("Harassment or threats", report.reason);
        assertEquals("He shouted at me", report.details);
        TextView summary = screen.findViewById(R.id.vibeCheckReportConfirmationSummary);
        // Only the start of the summary is checked, so any text that follows the reason does not
        // matter.
        TestBackend.await(() -> summary.getText().toString().startsWith("We have your report about ben: Harassment or threats"));

        screen.findViewById(R.id.vibeCheckReportConfirmationDone).performClick();
        // Done on the confirmation leads to LandingActivity.
        assertEquals(new ComponentName(app, LandingActivity.class), shadowOf(screen).getNextStartedActivity().getComponent());
    }

    @Test
    public void reportNeedsAReasonAndCancelLeavesItUnsent() throws Exception {
        VideoDateEndpoints.VideoDate date = server.videoDates().offer(ben, ana, 600);
        VideoDateActivity screen = ratedAfterHangingUp(date);
        // The report page can also be reached from the feedback page after hanging up.
        screen.findViewById(R.id.feedbackReportButton).performClick();
        TestBackend.await(() -> page(screen) == R.id.video_date_report);
        // Submit stays disabled until a reason is chosen.
        assertFalse(screen.findViewById(R.id.reportSubmitButton).isEnabled());

        screen.findViewById(R.id.reportCancelButton).performClick();
        TestBackend.await(() -> page(screen) == R.id.video_date_feedback);
        // Cancelling goes back to feedback and stores no report on the server.
        assertTrue(server.videoDates().reports.isEmpty());
    }
}
