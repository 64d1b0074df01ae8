package com.zentafen.matchlocal.flows.branding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.identity.CredentialStore;
import com.zentafen.android.networklib.util.SharedPrefsManager;
import com.zentafen.android.networklib.util.SiteUtils;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.login.LoginActivity;
import com.zentafen.matchlocal.flows.registration.RegistrationActivity;
import com.zentafen.matchlocal.start.ProgramStart;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import io.realm.Realm;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The launcher screen: its log-in and sign-up buttons, the log-in that saved credentials start, and
 * for a signed-in member (a stored location) the A/B tests fetched before the main screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandingActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // the launcher asks for location first when none is stored
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        server.close();
        // a stored location sends later tests' log-in screens straight on to the main screen
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();
        }
    }

    @Test
    public void launcherShowsBothButtons() throws Exception {
        Activity activity = ProgramStart.startLauncher();
        assertTrue(activity instanceof BrandingActivity);
        View login = activity.findViewById(R.id.btn_login);
        View signUp = activity.findViewById(R.id.btn_signup);
        assertTrue(login.isShown() && signUp.isShown());

        login.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper();
        signUp.performClick();
        ShadowLooper.idleMainLooper(); // ends ButterKnife's click debounce, which is static
        assertEquals(RegistrationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Log-in from the launcher, the system resolving the screen from the manifest as a device does. */
    @Test
    public void theLogInButtonOpensTheLogInScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity activity = ProgramStart.startLauncher();
        activity.findViewById(R.id.btn_login).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertTrue(login.findViewById(R.id.btn_login_with_email_password).isShown());
    }

    /** The first launch reports the install to the server; a later launch does not report it again. */
    @Test
    public void theFirstLaunchTracksTheInstallOnce() throws Exception {
        String install = "SC" + SiteUtils.getSiteCode() + "_Install";
        // a fresh install: the app's preferences holder outlives a test (one per process), so an
        // earlier test's launch may have marked the install tracked
        SharedPrefsManager.getInstance(RuntimeEnvironment.getApplication()).putBoolean("tracked_install", false);
        ProgramStart.startLauncher();
        TestBackend.await(() -> server.requestsPart().applicationEvents().contains(install));
        ProgramStart.startLauncher();
        ShadowLooper.idleMainLooper();
        TestBackend.awaitReplies();
        assertEquals(1, Collections.frequency(server.requestsPart().applicationEvents(), install));
    }

    @Test
    public void savedCredentialsLogInToTheMainScreen() throws Exception {
        server.accounts().create("ana@example.org", "secret1", "ana");
        CredentialStore.getInstance().saveCredentials(RuntimeEnvironment.getApplication(), "ana@example.org", "secret1");

        BrandingActivity activity = Robolectric.buildActivity(BrandingActivity.class).setup().get();
        TestBackend.await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The device's geocoder: every place is in 78701. */
    @Implements(Geocoder.class)
    public static class GeocoderIn78701 {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setPostalCode("78701");
            return Collections.singletonList(address);
        }
    }

    /** The main screen after a log-in stores where the member is: the next launch fetches the tests the server runs. */
    @Test
    @Config(shadows = GeocoderIn78701.class)
    public void aLaunchAfterALogInFetchesTheTestsTheServerRuns() throws Exception {
        server.abTests().run("android.mutual.inbox", "test1");
        server.accounts().create("ana@example.org", "secret1", "ana");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(-97.74);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("ana@example.org");
        ((EditText) login.findViewById(R.id.password)).setText("secret1");
        login.findViewById(R.id.btn_login_with_email_password).performClick();
        TestBackend.await(login::isFinishing);
        Robolectric.buildActivity(LandingActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();

        Activity launcher = ProgramStart.startLauncher();
        TestBackend.await(() -> AbTestFlags.isInTest("android.mutual.inbox"));
        TestBackend.await(launcher::isFinishing);
        assertEquals(LandingActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
