/*
 * Checks the local reminders on Robolectric. An install broadcast with a referrer makes
 * InstallReceiver keep the utm_medium value as banner_id and schedule one alarm per entry of
 * AlarmScheduler.intervalsMillis; the earliest alarm targets MatchAlarmReceiver. goOff runs that
 * receiver by hand, finds the notification it posted, checks the title and returns the intent a
 * tap would open. The cases compare that intent against the member's cached state. tearDown closes
 * the server if a case started one and resets the cached user and profile, which are process-wide
 * state that later cases read.
 */
package com.zentafen.matchlocal.pushnotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.util.SharedPrefsManager;
import com.zentafen.matchlocal.appbase.InstallReceiver;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.branding.BrandingActivity;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Comparator;
import java.util.List;

/**
 * The local reminders: an install (its referrer kept) schedules them; each, when it goes off,
 * shows the notification the member's state calls for.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchAlarmReceiverTest {

    /**
     * The Robolectric application, used as the context for the receivers and for the system
     * services.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @After
    public void tearDown() {
        // Only the install cases start a server, so this may still be null.
        if (server != null) {
            server.close();
        }
        CurrentUserCache.clear();
        AppPreferences.setCurrentUserProfile(null);
    }

    @Test
    public void anInstallSchedulesTheRemindersAndTheFirstAsksTheVisitorToSignUp() throws Exception {
        server = TestBackend.start(); // the install is tracked
        // The receiver is called directly with the Play Store referrer action; no broadcast is
        // sent.
        new InstallReceiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=store&utm_medium=banner7&utm_campaign=spring"));
        // The referrer is a query string: utm_medium=banner7 is kept, so banner_id reads banner7.
        assertEquals("banner7", SharedPrefsManager.getInstance(app).getString("banner_id", null));

        List<ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // One alarm per interval: the length of the scheduler's array is the expected count,
        // whatever the intervals are.
        assertEquals(AlarmScheduler.intervalsMillis.length, alarms.size());
        // The shadow's list has no promised order, so the earliest alarm is picked by trigger
        // time.
        ScheduledAlarm first = alarms.stream().min(Comparator.comparingLong(alarm -> alarm.triggerAtTime)).get();
        // The alarm's PendingIntent is unwrapped through its shadow into the intent it would
        // deliver.
        Intent fired = shadowOf(first.operation).getSavedIntent();
        assertEquals(MatchAlarmReceiver.class.getName(), fired.getComponent().getClassName());

        // No user is cached here, so the visitor gets the not-registered title.
        Intent opens = goOff(fired, R.string.content_title_app_installed_not_registered);
        assertEquals(BrandingActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void anInstallWhoseReferrerHasAStrayPercentSignStillSchedulesTheReminders() throws Exception {
        server = TestBackend.start(); // the install is tracked
        // "50%off" holds a percent sign with no valid hex pair after it, which a strict decoder
        // such as URLDecoder rejects. Scheduling must still happen.
        new InstallReceiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=store&utm_medium=banner7&utm_campaign=50%off"));
        assertEquals(AlarmScheduler.intervalsMillis.length,
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }

    @Test
    public void theReminderFollowsTheMembersState() throws Exception {
        // Each step replaces the cached user that the receiver reads when it goes off, so one case
        // walks through the states in order.
        CurrentUserCache.saveCurrentUser(user("NeverSubmitted"));
        Intent opens = goOff(new Intent(app, MatchAlarmReceiver.class), R.string.content_title_registered_no_profile_submitted);
        assertEquals(BrandingActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("NewOnboarding", false));

        CurrentUserCache.saveCurrentUser(user("Approved"));
        // Approval alone is not enough: with photoCount 0 the no-photo reminder is shown, and a
        // tap opens LandingActivity with My Profile set.
        AppPreferences.setCurrentUserProfile(new Gson().fromJson("{\"photoCount\":0}", Profile.class));
        opens = goOff(new Intent(app, MatchAlarmReceiver.class), R.string.content_title_registered_no_photo_profile_approved);
        assertEquals(LandingActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("My Profile", false));

        // an approved member with a photo gets no reminder
        notifications().cancelAll();
        AppPreferences.setCurrentUserProfile(new Gson().fromJson("{\"photoCount\":2}", Profile.class));
        new MatchAlarmReceiver().onReceive(app, new Intent(app, MatchAlarmReceiver.class));
        // This is the same tag and id that goOff reads; since cancelAll ran, null means this alarm
        // posted nothing for a member with two photos.
        assertNull(shadowOf(notifications()).getNotification("MatchAlarmReceiver", 122323));
    }

    /** The alarm goes off: its notification, under the title expected, and what a tap opens. */
    private Intent goOff(Intent alarm, int title) {
        new MatchAlarmReceiver().onReceive(app, alarm);
        // Looked up by tag and id; a notification posted under the same pair replaces the earlier
        // one, so each goOff reads the latest.
        Notification notification = shadowOf(notifications()).getNotification("MatchAlarmReceiver", 122323);
        assertEquals(app.getString(title), notification.extras.getString(Notification.EXTRA_TITLE));
        // contentIntent is the tap's PendingIntent; its saved intent shows which activity opens.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static CurrentUser user(String profileStatus) {
        // The status is spliced into the JSON, so "Approved" gives profileStatus Approved.
        return new Gson().fromJson("{\"userId\":\"u1\",\"handle\":\"anna\",\"profileStatus\":\"" + profileStatus + "\"}",
                CurrentUser.class);
    }
}
