/*
 * Tests the first registration step with the static RemoteConfig.siteCode set to 2. The first test
 * waits for the region fields to show the server's city, then checks the country and state. The
 * second opens the gender picker, recreates the activity, and expects no picker fragment left.
 * siteCode is global, so tearDown sets it back to 1 and takes the activity down before closing the
 * server.
 */
package com.zentafen.matchlocal.flows.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.display.RemoteConfig;
import com.zentafen.matchlocal.flows.newonboarding.OnboardingPagerAdapter;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The sign-up on a site that locates its members by region: its first step offers the server's
 * countries, states and cities (its view model asks as the page is made, before the page resumes).
 */
@RunWith(RobolectricTestRunner.class)
public class RegionStepTest {

    private BackendServer server;
    private ActivityController<RegistrationActivity> screen;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Set before the activity is built, since the step's view model asks the server as the
        // page is made.
        RemoteConfig.siteCode = 2;
    }

    @After
    public void tearDown() {
        RemoteConfig.siteCode = 1;
        // the page's view model listens until the page pauses
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void theFirstStepOffersTheServersRegions() throws Exception {
        screen = Robolectric.buildActivity(RegistrationActivity.class).setup();
        RegistrationActivity activity = screen.get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The adapter's first item is the region step, whose fragment view holds the country,
        // state and city fields.
        View region = ((OnboardingPagerAdapter) pager.getAdapter()).getItem(0).getView();
        TextView city = region.findViewById(R.id.citySpinner);

        // Polls on the city text, then checks country and state once it is filled.
        TestBackend.await(() -> "Los Angeles".equals(city.getText().toString()));
        assertEquals("United States", ((TextView) region.findViewById(R.id.countrySpinner)).getText().toString());
        assertEquals("California", ((TextView) region.findViewById(R.id.stateSpinner)).getText().toString());
    }

    @Test
    public void aPickerTheSystemRecreatesIsClosedNotLeftDeaf() throws Exception {
        screen = Robolectric.buildActivity(RegistrationActivity.class).setup();
        ViewPager pager = screen.get().findViewById(R.id.view_pager);
        // Tapping the gender field opens its picker dialog, which the looper idle then shows.
        TestBackend.tap(((OnboardingPagerAdapter) pager.getAdapter()).getItem(0).requireView().findViewById(R.id.genderSpinner));
        ShadowLooper.idleMainLooper();

        screen.recreate(); // turned while the picker shows
        ShadowLooper.idleMainLooper();

        // After recreation no fragment with the picker's tag remains in the new activity.
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag(SpinnerDlgFragment.TAG));
    }
}
