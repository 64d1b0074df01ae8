/*
 * Runs the whole forgot-password path through the real screens against a local test backend. The
 * log-in screen's link must open RetrievePasswordActivity, and that screen is then built from the
 * recorded intent. Entering a known address, sending and confirming the dialog must close the
 * screen and deliver one mail to that address.
 */
package com.zentafen.matchlocal.flows.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.zentafen.android.matchmobile.R;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Forgot password, from the log-in screen's link: the address confirmed, the server mails the
 * reset link and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh backend and closes it afterwards; the account gives the reset
        // request an address the server knows.
        server = TestBackend.start();
        server.accounts().create("member@example.com", "secret12", "member");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void theLogInScreensLinkLeadsToTheResetMail() throws Exception {
        // setup() takes the activity through create, start and resume so its views exist; the
        // started intent is only recorded, so it is read from the shadow and used to build the
        // next screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_forgotten_pwd).performClick();
        Intent opened = shadowOf(login).getNextStartedActivity();
        assertEquals(RetrievePasswordActivity.class.getName(), opened.getComponent().getClassName());

        RetrievePasswordActivity screen = Robolectric.buildActivity(RetrievePasswordActivity.class, opened).setup().get();
        ((EditText) screen.findViewById(R.id.emailInput)).setText("member@example.com");
        screen.findViewById(R.id.loginButton).performClick();
        // Idling lets the confirmation dialog be posted and shown before it is fetched as the
        // latest dialog.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The send completes off the main thread, so this polls until both the finishing screen
        // and the arrived mail are seen; asserting at once could race.
        TestBackend.await(() -> screen.isFinishing() && !server.registration().mails().isEmpty());
        assertEquals("member@example.com", server.registration().mails().get(0).to);
    }
}
