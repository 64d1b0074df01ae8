/*
 * Simulates an app update. The older version's credentials are stored through Genetics, and the
 * package-replaced broadcast is sent to this app. The test then checks that the older preferences
 * file is left empty and that the launcher signs in on its own and opens LandingActivity. setUp
 * resets the older preferences holder's static instance before each test.
 */
package com.zentafen.matchlocal.appbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.zentafen.android.matchmobile.Genetics;
import com.zentafen.android.matchmobile.MatchBase64SharedPreferences;
import com.zentafen.matchlocal.flows.branding.BrandingActivity;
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
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** Updating from the older version: its stored sign-in carries over, and the first launch signs the member in. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeReceiverTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // the launcher asks for location first when none is stored
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // the older version's preferences holder outlives a test's Application
        Field self = MatchBase64SharedPreferences.class.getDeclaredField("mSelf");
        // setAccessible lets the write through whatever the field's access modifier is, and null
        // works as the target because the field is static.
        self.setAccessible(true);
        self.set(null, null);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void theOlderVersionsSignInCarriesOverTheUpdate() throws Exception {
        server.accounts().create("ana@example.org", "secret1", "ana");
        Application app = RuntimeEnvironment.getApplication();
        Genetics older = new Genetics(app);
        older.setUsername("ana@example.org");
        // Stored the older version's way, through Genetics, before the update broadcast moves
        // them.
        older.setPassword("secret1");

        // what the system sends the app once it is updated
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        // Runs the receiver's onReceive queued on the main looper.
        ShadowLooper.idleMainLooper();
        // An empty older preferences file shows the sign-in was moved out of it, not copied.
        assertTrue(app.getSharedPreferences(MatchBase64SharedPreferences.PREFS_NAME, Context.MODE_PRIVATE).getAll().isEmpty());

        BrandingActivity launcher = Robolectric.buildActivity(BrandingActivity.class).setup().get();
        // Signing in takes a server round trip, so the test waits for the launcher to finish
        // before reading the activity it started.
        TestBackend.await(launcher::isFinishing);
        assertEquals(LandingActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
