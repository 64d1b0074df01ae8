package com.zentafen.matchlocal.flows.branding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.identity.CredentialStore;
import com.zentafen.android.networklib.model.MatchLocation;
import com.zentafen.android.networklib.util.SharedPrefsManager;
import com.zentafen.android.networklib.util.SiteUtils;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.membership.account.MatchLocationCache;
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
import org.robolectric.shadows.ShadowLooper;

import io.realm.Realm;

import java.util.Collections;

/**
 * The launcher screen: its log-in and sign-up buttons, and the log-in that saved credentials start.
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

    @Test
    public void aStoredLocationFetchesTheTestsTheServerRuns() throws Exception {
        server.abTests().run("android.mutual.inbox", "test1");
        MatchLocationCache.saveMatchLocation(new MatchLocation(30.27, -97.74, "78701"));

        Robolectric.buildActivity(BrandingActivity.class).setup();
        TestBackend.await(() -> AbTestFlags.isInTest("android.mutual.inbox"));
    }
}
