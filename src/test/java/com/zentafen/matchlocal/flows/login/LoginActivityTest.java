/*
 * Fills the login screen's email and password fields and taps the login button, against a
 * BackendServer holding one account. Success shows as the activity finishing and starting
 * LandingActivity. Failures show as field errors, a toast and the absence of a session request in
 * the server's log. The activity is built fresh for each test in setUp.
 */
package com.zentafen.matchlocal.flows.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in with email and password: the main screen opens; empty fields and a wrong password stop it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private BackendServer server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        server.accounts().create("ana@example.org", "secret1", "ana");
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Idling runs the work the click posted. The server's answer can come later, so callers wait
     * on its effects.
     */
    private void logIn(String email, String password) {
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.btn_login_with_email_password).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void logInOpensTheMainScreen() throws Exception {
        logIn("ana@example.org", "secret1");
        // The login answer arrives asynchronously, so finishing is awaited before the started
        // intent is read.
        TestBackend.await(activity::isFinishing);
        assertEquals(LandingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordStayOnTheScreen() throws Exception {
        logIn("", "secret1");
        assertEquals(activity.getString(R.string.email_null_error), ((EditText) activity.findViewById(R.id.email)).getError().toString());
        logIn("ana@example.org", "");
        assertEquals(activity.getString(R.string.password_null_error), ((EditText) activity.findViewById(R.id.password)).getError().toString());
        // Empty fields are rejected on the device: the server logged no session request.
        assertFalse(server.requests().contains("POST /api/sessions"));

        logIn("ana@example.org", "wrong");
        // Waits for any toast to appear, then checks its text.
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The email or password you entered is incorrect.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // No screen was started, so a failed login keeps the member on this one.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
