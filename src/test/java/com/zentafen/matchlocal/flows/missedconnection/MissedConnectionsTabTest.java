/*
 * Exercises the missed-connections flows end to end under Robolectric: the landing screen's
 * Discover tab, the tutorial dialog and the settings on/off screen, each checked against a test
 * backend started per test. Every test signs in as Ben, with a cached current user whose id
 * matches his server account and fine location granted. The test class subscribes itself to the
 * EventBus to count settings requests and replies, so a click can wait until the tab knows whether
 * Ben joined. Helpers toggle the device's location providers, find the Discover pager by its
 * adapter type, and seed an earlier opt-in on both server and device. All Realm data is deleted
 * after each test.
 */
package com.zentafen.matchlocal.flows.missedconnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.AbTest;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.MissedConnectionSettingUpdate;
import com.zentafen.android.networklib.model.response.AbTestResult;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.landing.DiscoverPagerAdapter;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.missedconnection.introduction.FragmentTutorial;
import com.zentafen.matchlocal.flows.missedconnection.setting.SettingActivity;
import com.zentafen.matchlocal.flows.settings.SettingsActivity;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import com.zentafen.matchlocal.events.MissedConnectionSettingsRequestEvent;
import com.zentafen.matchlocal.events.MissedConnectionSettingsResponseEvent;

import io.realm.Realm;
import io.realm.RealmList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Missed connections on the Discover tab: the member joins there (the server keeps the opt-in) and,
 * with the device's location on, sees whose paths crossed theirs; with it off, the tab asks to turn
 * it on; where the device is reaches the server. The tutorial's "Let's go" joins and turns to that page. The settings' on/off screen turns it off on the server and cancels the twice-daily alarms.
 */
@RunWith(RobolectricTestRunner.class)
public class MissedConnectionsTabTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Counts of the tab's settings requests and replies; atomic because replies may be posted from
     * another thread while the test polls them.
     */
    private final AtomicInteger settingsAsked = new AtomicInteger();
    private final AtomicInteger settingsAnswered = new AtomicInteger();

    /**
     * The test class is itself the subscriber; it is registered in setUp, so these counters only
     * see events from the current test.
     */
    @Subscribe
    public void on(MissedConnectionSettingsRequestEvent event) {
        settingsAsked.incrementAndGet();
    }

    @Subscribe
    public void on(MissedConnectionSettingsResponseEvent event) {
        settingsAnswered.incrementAndGet();
    }
    /**
     * Ben is the signed-in member in every test; his account is kept so his server-side opt-in and
     * reported places can be read back.
     */
    private BackendServer server;
    private Accounts.Account ben;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Picasso.get() takes its context from PicassoProvider, which Robolectric does not start
        // by itself, so it is set up before any screen loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        ben = server.accounts().create("ben@example.org", "secret9", "ben");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ben@example.org", "secret9"));
        // The cached user is built from JSON with Ben's server-side userId, so the app's idea of
        // the current member matches the account the backend knows.
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + ben.userId
                + "\",\"handle\":\"ben\",\"email\":\"ben@example.org\",\"gender\":\"Male\"}", CurrentUser.class));
        // Fine location is granted by default; the permission test denies it again before opening
        // the tab.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.close();
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(Realm::deleteAll);
        }
    }

    /**
     * Both GPS and network providers are switched together, so with false neither provider can
     * count as the device's location being on.
     */
    private void deviceLocation(boolean on) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    /**
     * Depth-first search in child order for the first ViewPager backed by a DiscoverPagerAdapter;
     * pagers with other adapters are passed over, and null comes back when none is attached yet.
     */
    private static ViewPager discoverPager(View view) {
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() instanceof DiscoverPagerAdapter) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = discoverPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The main screen's Discover tab, turned to its missed-connections page. */
    private LandingActivity openMissedConnectionsPage() {
        // setup() carries the activity through create, start and resume so its views exist before
        // the click.
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.findViewById(R.id.containerDiscover).performClick();
        // Idling the main looper runs the work the click posted, such as fragment transactions,
        // before the pager is searched for.
        ShadowLooper.idleMainLooper();
        ViewPager pager = discoverPager(landing.getWindow().getDecorView());
        // Checking page 1's title first ensures that turning to page 1 below really lands on
        // missed connections.
        assertEquals(landing.getString(R.string.title_missed_connection), pager.getAdapter().getPageTitle(1));
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        return landing;
    }

    @Test
    public void memberJoinsOnTheDiscoverTabAndSeesWhosePathsCrossed() throws Exception {
        Accounts.Account ana = server.accounts().create("ana@example.org", "secret1", "ana");
        // Ben's and Ana's reported places are about 75 m apart, close enough for their paths to
        // count as crossed.
        server.interactions().reportLocation(ben.userId, 48.8584, 2.2945);
        server.interactions().reportLocation(ana.userId, 48.8590, 2.2950);
        deviceLocation(true);

        LandingActivity landing = openMissedConnectionsPage();
        View join = landing.findViewById(R.id.enable_missed_connection_button);
        TestBackend.await(join::isShown);
        // the tab asked the server whether the member had joined: the answer (not yet) is in
        TestBackend.await(() -> settingsAnswered.get() == settingsAsked.get());
        join.performClick();

        View root = landing.getWindow().getDecorView();
        // Ana's handle appearing anywhere on screen shows the feed loaded after joining.
        TestBackend.await(() -> TestBackend.shows(root, "ana"));
        TestBackend.await(() -> server.settings().optInForFlyBy(ben));
        assertTrue(AppPreferences.isEnrolledForMissedConnection());
    }

    /** The member joined missed connections before: the server and this device know it. */
    private static void joinedEarlier() throws Exception {
        MissedConnectionSettingUpdate join = new MissedConnectionSettingUpdate();
        join.setOperation("replace");
        join.setField("/OptInForFlyBy");
        join.setValue(true);
        ApiClient.getInstance().getUserSettingsApi().updateUserSettings(Collections.singletonList(join)).execute();
        AppPreferences.setMissedConnectionEnrolled(true);
    }

    @Test
    public void deviceLocationOffAsksToTurnItOn() throws Exception {
        joinedEarlier();
        deviceLocation(false);

        LandingActivity landing = openMissedConnectionsPage();
        // The button may not be inflated yet, so it is looked up again on each poll and checked
        // for null before isShown().
        TestBackend.await(() -> landing.findViewById(R.id.button_enable_location) != null
                && landing.findViewById(R.id.button_enable_location).isShown());
        landing.findViewById(R.id.button_enable_location).performClick();
        // the device's location settings are asked to resolve it
        assertNotNull(shadowOf(landing).getLastIntentSenderRequest());
    }

    @Test
    public void settingTurnsMissedConnectionsOffOnTheServer() throws Exception {
        AbTest flyby = new AbTest();
        flyby.setName("android.flyby.localnotification");
        flyby.setIsInTest(true);
        flyby.setVariantName("test1");
        // Puts the member in the flyby test, joined, with alarms scheduled, so the test can check
        // that turning it off undoes the server flag, the local flag and the alarms.
        AbTestFlags.saveAbTests(new AbTestResult(new RealmList<>(flyby)));
        joinedEarlier();
        MissedConnectionAlarms.scheduleAlarms(context);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.missed_connection_layout).performClick();
        // The settings screen only records the start of SettingActivity, so the test builds it
        // from that same intent to keep any extras it carries.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        setting.findViewById(R.id.disable_missed_connection_button).performClick();
        shadowOf(setting).clickMenuItem(R.id.ab_done);
        // turning it off is confirmed first
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's negative button is the one that goes ahead with turning missed connections
        // off.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Going ahead closes the on/off screen; the server change is awaited because it lands
        // asynchronously, while the local flag and alarm cancel are checked at once.
        assertTrue(setting.isFinishing());
        TestBackend.await(() -> !server.settings().optInForFlyBy(ben));
        assertFalse(AppPreferences.isEnrolledForMissedConnection());
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void tutorialsLetsGoJoinsAndOpensTheDiscoverTabsPage() throws Exception {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        FragmentTutorial tutorial = new FragmentTutorial();
        // The tutorial is shown as a dialog fragment over the landing screen, the way the app
        // shows it, so its "Let's go" can reach the landing screen's pager.
        tutorial.show(landing.getSupportFragmentManager(), FragmentTutorial.TAG);
        ShadowLooper.idleMainLooper();
        ViewPager pages = tutorial.requireView().findViewById(R.id.tutorialViewPager);
        // The tutorial pages through three screens before "Let's go".
        assertEquals(3, pages.getAdapter().getCount());

        tutorial.requireView().findViewById(R.id.button_lets_go).performClick();
        ShadowLooper.idleMainLooper();

        // "Let's go" turns the Discover pager to page 1, the missed-connections page also used by
        // openMissedConnectionsPage.
        assertEquals(1, discoverPager(landing.getWindow().getDecorView()).getCurrentItem());
        assertTrue(AppPreferences.isEnrolledForMissedConnection());
        TestBackend.await(() -> server.settings().optInForFlyBy(ben));
    }

    @Test
    public void tabAsksForTheLocationPermissionThenShowsTheFeed() throws Exception {
        Accounts.Account ana = server.accounts().create("ana@example.org", "secret1", "ana");
        server.interactions().reportLocation(ben.userId, 48.8584, 2.2945);
        server.interactions().reportLocation(ana.userId, 48.8590, 2.2950);
        joinedEarlier();
        deviceLocation(true);
        // The device's last GPS fix lies between Ben's and Ana's seeded places, so the place
        // reported from the device can be told apart from the seeded one.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.8587);
        fix.setLongitude(2.2948);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Denied so the tab has to ask for fine location when the page opens.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        LandingActivity landing = openMissedConnectionsPage();
        ShadowActivity.PermissionsRequest asked = shadowOf(landing).getLastRequestedPermission();
        // The test expects the landing screen to ask with request code 5 and passes the same code
        // back in the result below.
        assertEquals(5, asked.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);

        // the member allows it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        landing.onRequestPermissionsResult(5, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        View root = landing.getWindow().getDecorView();
        TestBackend.await(() -> TestBackend.shows(root, "ana"));
        // where the device is reaches the server
        TestBackend.await(() -> Arrays.equals(new double[]{48.8587, 2.2948}, server.interactions().lastPlace(ben.userId)));
    }
}
