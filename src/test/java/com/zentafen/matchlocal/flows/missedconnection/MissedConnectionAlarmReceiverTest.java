/*
 * Drives the missed-connection alarm receiver under Robolectric against a test backend started
 * fresh for each test. A location report goes out as a LocationRequestEvent on the default
 * EventBus. The Replies subscriber collects the LocationResponseEvent answers, so each report can
 * be awaited before the next member signs in. The shared ApiClient holds one auth token at a time,
 * so reports are made one member after another. All Realm data is deleted after each test, so the
 * saved A/B flags and counts of one test don't leak into the next.
 */
package com.zentafen.matchlocal.flows.missedconnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.AbTest;
import com.zentafen.android.networklib.model.response.AbTestResult;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.events.LocationRequestEvent;
import com.zentafen.matchlocal.events.LocationResponseEvent;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import io.realm.Realm;
import io.realm.RealmList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The twice-daily missed-connection alarm: it counts the members whose paths crossed the member's
 * (from the locations the app reported), and cancels itself once the member left the test.
 */
@RunWith(RobolectricTestRunner.class)
public class MissedConnectionAlarmReceiverTest {
    public static class Replies {
        /**
         * The test's await loop reads this list while replies may be added from whichever thread
         * posts them, so it uses a thread-safe list.
         */
        final List<LocationResponseEvent> located = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(LocationResponseEvent event) {
            located.add(event);
        }
    }

    private final Replies replies = new Replies();
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Registered here and unregistered in tearDown, so the process-wide default bus never
        // holds a subscriber left over from an earlier test.
        EventBus.getDefault().register(replies);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(replies);
        server.close();
        // Try-with-resources closes the Realm instance; deleteAll has to run inside a transaction
        // because Realm only allows writes there.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(Realm::deleteAll);
        }
    }

    /**
     * Saves a one-entry A/B result for the flyby local-notification test; calling it again with
     * false puts the member outside the test.
     */
    private static void inFlybyTest(boolean inTest) {
        AbTest test = new AbTest();
        test.setName("android.flyby.localnotification");
        test.setIsInTest(inTest);
        test.setVariantName("test1");
        AbTestFlags.saveAbTests(new AbTestResult(new RealmList<>(test)));
    }

    private void reportAs(String email, String password, double latitude, double longitude) throws Exception {
        server.accounts().create(email, password, email.substring(0, email.indexOf('@')));
        // Signing in swaps the global auth token, so the location posted next is reported as this
        // member's.
        ApiClient.getInstance().setAuthToken(server.accounts().openSession(email, password));
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Cleared before posting so the await below only succeeds on this report's reply, not one
        // left from the previous member.
        replies.located.clear();
        EventBus.getDefault().post(new LocationRequestEvent(location));
        TestBackend.await(() -> !replies.located.isEmpty());
    }

    @Test
    public void alarmCountsTheMembersWhosePathsCrossed() throws Exception {
        inFlybyTest(true);
        reportAs("ana@example.org", "secret1", 40.7580, -73.9855);
        reportAs("cy@example.org", "secret3", 40.7128, -74.0060); // some 5 km away
        // Ben is reported last, so the receiver runs as Ben: Ana, about 55 m away, crossed his
        // path and Cy did not, hence the expected count of 1.
        reportAs("ben@example.org", "secret2", 40.7585, -73.9850); // beside Ana

        // The count is stored asynchronously after onReceive returns, so the test polls the
        // preference instead of asserting at once.
        new MissedConnectionAlarmReceiver().onReceive(context, new Intent());
        TestBackend.await(() -> UserPreferences.getMissedConnectionCount() == 1);
    }

    @Test
    public void alarmCancelsItselfOutsideTheTest() {
        inFlybyTest(true);
        MissedConnectionAlarms.scheduleAlarms(context);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Scheduling twice a day registers two alarms, which the receiver must remove below.
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());

        // The flag flips to false before the alarm fires, so onReceive finds the member out of the
        // test and clears every scheduled alarm.
        inFlybyTest(false);
        new MissedConnectionAlarmReceiver().onReceive(context, new Intent());
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
