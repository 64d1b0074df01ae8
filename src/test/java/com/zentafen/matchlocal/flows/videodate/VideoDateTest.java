/*
 * Checks the heads-up service and the screen's entry without any backend, using a fixed push for
 * call-1 from sender u42. The push starts the service, which posts a foreground notification whose
 * text comes from the push's message. Its Answer action carries a VideoDateHeadsUpArgs payload
 * that opens VideoDateActivity on its permissions step. Its other action declines and stops the
 * service. No permissions are granted here, so the answered screen stops on the permissions step.
 * A screen opened without a call finishes during setup.
 */
package com.zentafen.matchlocal.flows.videodate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.pushnotifications.VibeCheckHeadsUpNotificationReceiver;
import com.zentafen.matchlocal.pushnotifications.VibeCheckHeadsUpNotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * A vibe-check push starts the heads-up service: its incoming-call notification answers into the
 * video-date screen, which asks for the camera and microphone first; declining stops the service.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDateTest {

    private static Intent push(Application app) {
        // The push also carries a title and group key. Only the sender, call id and message are
        // checked below.
        return new Intent(app, VibeCheckHeadsUpNotificationService.class)
                .putExtra("encrypted_sender_user_id", "u42")
                .putExtra("videoCallId", "call-1")
                .putExtra("content_title", "Video date")
                .putExtra("message", "u42 is calling")
                .putExtra("group_key", "7");
    }

    private static Notification headsUp(ServiceController<VibeCheckHeadsUpNotificationService> service) {
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        // The push's message becomes the notification's main text.
        assertEquals("u42 is calling", notification.extras.getString(Notification.EXTRA_TEXT));
        return notification;
    }

    @Test
    public void answeringTheHeadsUpOpensTheVideoDateOnItsPermissionsStep() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<VibeCheckHeadsUpNotificationService> service =
                Robolectric.buildService(VibeCheckHeadsUpNotificationService.class, push(app)).create().startCommand(0, 1);
        Notification notification = headsUp(service);
        // Action index 1 is Answer. Index 0 is the action sent in the decline test.
        assertEquals("Answer", notification.actions[1].title.toString());

        Intent[] stack = shadowOf(notification.actions[1].actionIntent).getSavedIntents();
        Intent answer = stack[stack.length - 1];
        // The answer intent carries the call under KEY_PAYLOAD as a serializable
        // VideoDateHeadsUpArgs, marked ACCEPT.
        VideoDateHeadsUpArgs payload = (VideoDateHeadsUpArgs) answer.getSerializableExtra("KEY_PAYLOAD");
        assertEquals("call-1", payload.getVideoCallId());
        assertEquals(VibeCheckHeadsUpNotificationReceiver.NotificationAction.ACCEPT, payload.getNotificationAction());

        VideoDateActivity screen = Robolectric.buildActivity(VideoDateActivity.class, answer).setup().get();
        // Idling lets the screen settle on its first step before visibility is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(screen.findViewById(R.id.videoDatePermissionsAllow).isShown());
        screen.findViewById(R.id.videoDatePermissionsAllow).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // containsAll makes the check independent of order and of any further permissions asked
        // for.
        assertTrue(Arrays.asList(asked.requestedPermissions).containsAll(
                Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)));
    }

    @Test
    public void decliningTheHeadsUpStopsTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<VibeCheckHeadsUpNotificationService> service =
                Robolectric.buildService(VibeCheckHeadsUpNotificationService.class, push(app)).create().startCommand(0, 1);
        // Sending action 0 declines, as if the member had tapped it.
        headsUp(service).actions[0].actionIntent.send();
        ShadowLooper.idleMainLooper();
        // The first service recorded as stopped is the heads-up service itself.
        assertEquals(VibeCheckHeadsUpNotificationService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aVideoDateOpenedWithoutItsCallClosesQuietly() {
        // The intent has no payload and so no call.
        Intent noCall = new Intent(RuntimeEnvironment.getApplication(), VideoDateActivity.class);
        VideoDateActivity screen = Robolectric.buildActivity(VideoDateActivity.class, noCall).setup().get();
        // Without a call, the screen is already finishing once setup has run.
        assertTrue(screen.isFinishing());
    }
}
