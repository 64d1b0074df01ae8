/*
 * Drives an incoming video date end to end under Robolectric against an in-process test backend.
 * Each test has the server offer a date from ben to ana, feeds a vibe-check push into the heads-up
 * notification service, and launches VideoDateActivity with the intent behind either the
 * notification's answer action or its full-screen intent. Progress is read by polling with
 * TestBackend.await, both on the server's date object (status, endReason) and on the current
 * destination of the activity's NavHostFragment. Two tests replace a server route with a handler
 * that blocks on a CountDownLatch, which holds the reply until the activity has reached a chosen
 * point. setUp must run first, since launch reads ben and app.
 */
package com.zentafen.matchlocal.flows.videodate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.videodate.call.SafetyNoticeDialogFragment;
import com.zentafen.matchlocal.flows.videodate.notification.VideoDateOngoingNotificationService;
import com.zentafen.matchlocal.pushnotifications.VibeCheckHeadsUpNotificationService;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;
import com.zentafen.server.VideoDateEndpoints;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The video date offered by a vibe-check push, on its call page: answered from the heads-up it is
 * answered on the server and joined (the safety notice shown), and hung up it ends there (on to the
 * feedback page); screened
 * from the notification and declined, it ends before it connects; one the caller ended is not joined;
 * one whose page is left before the answer's reply is not joined, and one whose lookup is refused once joined ends.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDateCallTest {
    /**
     * A new backend for each test, started in setUp and closed in tearDown. Tests read the
     * VideoDate objects it returns directly to see what the server recorded.
     */
    private BackendServer server;
    /**
     * ana is the signed-in member who receives the call. ben exists only as an account, so that he
     * can be the caller whose userId the push carries.
     */
    private Accounts.Account ana;
    private Accounts.Account ben;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        ana = TestBackend.signInMember(server);
        ben = server.accounts().create("ben@example.org", "secret2", "ben");
        app = RuntimeEnvironment.getApplication();
        // Camera and microphone are granted up front. The answered call therefore goes on to
        // connect and show the safety notice, instead of stopping on the permissions step that
        // VideoDateTest checks without this grant.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** The screen a heads-up for the date opens: its answer button, or its body (screening). */
    private VideoDateActivity open(VideoDateEndpoints.VideoDate date, boolean answer) {
        // Unwraps the controller for tests that only need the activity. Tests that must pause,
        // stop or destroy the screen call launch directly.
        return launch(date, answer).get();
    }

    private ActivityController<VideoDateActivity> launch(VideoDateEndpoints.VideoDate date, boolean answer) {
        // The push carries the caller's id, the call id the server issued and the text to show.
        // The service is built and started with it, as the system would do for a delivered push.
        Intent push = new Intent(app, VibeCheckHeadsUpNotificationService.class)
                .putExtra("encrypted_sender_user_id", ben.userId)
                .putExtra("videoCallId", date.callId)
                .putExtra("message", "ben is calling");
        VibeCheckHeadsUpNotificationService service =
                Robolectric.buildService(VibeCheckHeadsUpNotificationService.class, push).create().startCommand(0, 1).get();
        // The service posts its heads-up as a foreground notification, so the last foreground
        // notification is the incoming-call one.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // actions[1] is the Answer action (VideoDateTest asserts its title). The full-screen
        // intent opens the screen without answering, which is the screening path.
        PendingIntent tap = answer ? notification.actions[1].actionIntent : notification.fullScreenIntent;
        // The PendingIntent can hold a back stack of intents. The last one is the top activity's
        // intent, and that is the one VideoDateActivity is built with.
        Intent[] stack = shadowOf(tap).getSavedIntents();
        return Robolectric.buildActivity(VideoDateActivity.class, stack[stack.length - 1]).setup();
    }

    private static NavHostFragment host(VideoDateActivity screen) {
        // Every page of the call is a navigation destination inside this nav host, so the current
        // destination tells which page is showing.
        return (NavHostFragment) screen.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    private static int page(VideoDateActivity screen) {
        return host(screen).getNavController().getCurrentDestination().getId();
    }

    @Test
    public void answeredDateIsJoinedAndHungUp() throws Exception {
        // The third argument is the date's length in seconds. 600 is long enough that no test here
        // reaches the room's time-out.
        VideoDateEndpoints.VideoDate date = server.videoDates().offer(ben, ana, 600);
        VideoDateActivity screen = open(date, true);
        // Both conditions are awaited together, because the server can record the answer before
        // the screen has navigated to the safety notice.
        TestBackend.await(() -> "connected".equals(date.status) && page(screen) == R.id.video_date_safety_notice_dialog);

        // The safety notice is a dialog fragment held by the nav host's child fragment manager.
        // The loop finds it among the shown fragments and taps continue, which leads to the call
        // page.
        for (Fragment shown : host(screen).getChildFragmentManager().getFragments()) {
            if (shown instanceof SafetyNoticeDialogFragment) {
                shown.requireView().findViewById(R.id.continueSafety).performClick();
            }
        }
        TestBackend.await(() -> page(screen) == R.id.video_date_call);
        screen.findViewById(R.id.endCallFab).performClick();
        // the server sets the status, then the reason: both are awaited
        TestBackend.await(() -> "ended".equals(date.status) && date.endReason != null);
        assertEquals("CallHungUp", date.endReason);
        TestBackend.await(() -> page(screen) == R.id.video_date_feedback);
        List<String> stopped = new ArrayList<>();
        // Each getNextStoppedService call removes one entry from Robolectric's record of stopped
        // services and returns null once the record is empty. Collecting every entry lets the
        // check ignore the order in which services stopped.
        for (Intent intent = shadowOf(app).getNextStoppedService(); intent != null; intent = shadowOf(app).getNextStoppedService()) {
            stopped.add(intent.getComponent().getClassName());
        }
        assertTrue(stopped.contains(VideoDateOngoingNotificationService.class.getName()));
    }

    @Test
    public void screenedDateDeclinedEndsBeforeItConnects() throws Exception {
        VideoDateEndpoints.VideoDate date = server.videoDates().offer(ben, ana, 600);
        // Opened through the full-screen intent, so the date is only screened and not answered.
        VideoDateActivity screen = open(date, false);
        TextView header = screen.findViewById(R.id.callHeaderTextView);
        TestBackend.await(() -> header.getText().toString().equals("ben wants to video date"));
        // Screening leaves the server's date unanswered, so it is still ringing once the header
        // has loaded.
        assertEquals("ringing", date.status);

        // Closing while screening declines the date on the server.
        screen.findViewById(R.id.closeButton).performClick();
        // the server sets the status, then the reason: both are awaited
        TestBackend.await(() -> "ended".equals(date.status) && date.endReason != null);
        assertEquals("Declined", date.endReason);
        TestBackend.await(screen::isFinishing);
    }

    @Test
    public void dateTheCallerEndedIsNotJoined() throws Exception {
        VideoDateEndpoints.VideoDate date = server.videoDates().offer(ben, ana, 600);
        // The date is ended on the server before the push arrives, so the screen's lookup finds an
        // ended date.
        date.status = "ended";
        date.endReason = "CallHungUp";
        VideoDateActivity screen = open(date, true);
        TextView header = screen.findViewById(R.id.callHeaderTextView);
        TestBackend.await(() -> header.getText().toString().equals("This video date has ended"));
        assertEquals("CallHungUp", date.endReason);
        // The close button is shown so the member can leave a date that cannot be joined.
        assertTrue(screen.findViewById(R.id.closeButton).isShown());
    }

    @Test
    public void pageLeftWhileTheAnswerIsOnItsWayJoinsNoRoom() throws Exception {
        // The date lasts 1 second. If a room were joined, it would run out within the 2 seconds
        // idled below and set endReason.
        VideoDateEndpoints.VideoDate date = server.videoDates().offer(ben, ana, 1);
        // Released only after the activity has been destroyed. The route handler waits on it
        // before replying.
        CountDownLatch left = new CountDownLatch(1);
        // the server answers the date, and its reply reaches the app only once the page is gone
        server.route("POST", "/api/videodates/{callId}/answer", request -> {
            // The status is set before blocking, so the await after launch can see that the answer
            // arrived while its reply is still held.
            date.status = "connected";
            JsonObject answered = new JsonObject();
            answered.addProperty("callId", date.callId);
            answered.addProperty("status", date.status);
            answered.addProperty("durationSeconds", date.durationSeconds);
            answered.addProperty("roomName", "vibecheck-" + date.callId);
            answered.addProperty("accessToken", "token");
            try {
                // The 30-second bound stops the handler from hanging forever if the test fails
                // before counting down.
                left.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching InterruptedException clears.
                Thread.currentThread().interrupt();
            }
            // The reply carries the room name and token the app would need to join, so joining is
            // possible in principle once it arrives.
            return BackendServer.Reply.ok(answered);
        });
        ActivityController<VideoDateActivity> screen = launch(date, true);
        TestBackend.await(() -> "connected".equals(date.status));

        // The page is destroyed first, and only then is the held reply let through.
        screen.pause().stop().destroy();
        left.countDown();
        // Waits until the released reply has been delivered to the app.
        TestBackend.awaitReplies();
        // a joined room would run out after its second and end the date
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TestBackend.awaitReplies();
        // No end reason means no room ran out and no end reached the server.
        assertNull(date.endReason);
    }

    @Test
    public void lookupRefusedOnceJoinedEndsTheDate() throws Exception {
        VideoDateEndpoints.VideoDate date = server.videoDates().offer(ben, ana, 600);
        CountDownLatch joined = new CountDownLatch(1);
        // the date's lookup is refused, and its reply reaches the app once the room is joined
        server.route("GET", "/api/videodates/{callId}", request -> {
            try {
                // The refusal is held back until the test has seen the safety notice, which means
                // the room was already joined when the error arrives.
                joined.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // A 500 reply stands for a refused lookup of the date.
            return BackendServer.Reply.error(500, "Something went wrong.");
        });
        VideoDateActivity screen = open(date, true);
        TestBackend.await(() -> page(screen) == R.id.video_date_safety_notice_dialog);

        joined.countDown();
        TestBackend.awaitReplies();
        // The ended status shows that the refused lookup led to the date being ended on the
        // server.
        assertEquals("ended", date.status);
    }
}
