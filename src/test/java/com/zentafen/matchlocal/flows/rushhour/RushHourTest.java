/*
 * The test never schedules anything itself: it only saves AB test flags through inTests, then
 * inspects ShadowAlarmManager and the notification manager's shadow. The alarm's PendingIntent is
 * sent by hand to post the notification, and openFrom copies the notification's tap extras onto a
 * LandingActivity intent. Realm is emptied and a member signed in before the test, so no earlier
 * flags carry over.
 */
package com.zentafen.matchlocal.flows.rushhour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.AbTest;
import com.zentafen.android.networklib.model.response.AbTestResult;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import io.realm.Realm;
import io.realm.RealmList;

/**
 * Rush hour: a member in the rush hour test gets a daily 18:00 alarm whose notification opens the
 * app on the rush hour offer, once a day; leaving the test cancels the alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class RushHourTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Realm is cleared before the member is signed in, so the sign-in's saved data survives.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(Realm::deleteAll);
        }
        TestBackend.signInMember(server);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Each name becomes an in-test AB test with variant test1; called with no names it saves an
     * empty list, which the test uses to leave the rush hour test.
     */
    private static void inTests(String... names) {
        RealmList<AbTest> tests = new RealmList<>();
        for (String name : names) {
            AbTest test = new AbTest();
            test.setName(name);
            test.setIsInTest(true);
            test.setVariantName("test1");
            tests.add(test);
        }
        AbTestFlags.saveAbTests(new AbTestResult(tests));
    }

    private static LandingActivity openFrom(Intent tap) {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LandingActivity.class).putExtras(tap.getExtras())).setup().get();
        // Idles so the dialog added after setup is in the fragment manager before the caller looks
        // it up.
        ShadowLooper.idleMainLooper();
        return landing;
    }

    @Test
    public void dailyNotificationOpensTheRushHourOfferOnceADayUntilTheTestEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        inTests("android.rushhour.local.push");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        // INTERVAL_DAY makes the alarm repeat daily; only the hour of the trigger time is checked,
        // not the minutes.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(18, at.get(Calendar.HOUR_OF_DAY));

        // Sending the alarm's PendingIntent by hand stands for the alarm firing.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        // The notification is looked up by the id 2001 it is posted under.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(2001);
        assertEquals(app.getString(R.string.rushHourNotificationTitle), shadowOf(notification).getContentTitle().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The tap intent carries RUSH_HOUR_PUSH set to true, which LandingActivity receives
        // through openFrom.
        assertTrue(tap.getBooleanExtra("RUSH_HOUR_PUSH", false));

        LandingActivity landing = openFrom(tap);
        assertNotNull(landing.getSupportFragmentManager().findFragmentByTag(RushHourDialog.TAG));
        // the same day the offer is not shown again
        assertNull(openFrom(tap).getSupportFragmentManager().findFragmentByTag(RushHourDialog.TAG));

        inTests();
        // After the empty flags are saved no alarm is scheduled any more.
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
