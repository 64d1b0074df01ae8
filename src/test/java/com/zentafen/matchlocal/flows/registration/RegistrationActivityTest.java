package com.zentafen.matchlocal.flows.registration;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.zentafen.android.matchmobile.R;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The sign-up screen: its four steps in the pager, and the server's refusals each shown on the step
 * it concerns.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void serverErrorsGoToTheirSteps() {
        RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());

        activity.handleUserError("An account already exists for this email address.");
        assertEquals(1, pager.getCurrentItem());
        activity.handleUserError("Please enter a valid zip code.");
        assertEquals(0, pager.getCurrentItem());
        activity.handleUserError("Username is already taken.");
        assertEquals(3, pager.getCurrentItem());
    }
}
