/*
 * Takes SMSVerificationActivity from its instructions to a verified number against a test server.
 * The member's session token goes into the shared ApiClient, the typed number is sent, and the
 * code the server recorded is read back and typed in. After that the server and UserPreferences
 * both show the number verified. Replies arrive off the test thread, so each step after a click
 * polls with TestBackend.await.
 */
package com.zentafen.matchlocal.flows.sms2fa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * SMS verification: the number gets a code by text message, and the code sent back verifies it.
 */
@RunWith(RobolectricTestRunner.class)
public class SMSVerificationActivityTest {

    private BackendServer server;

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void textedCodeVerifiesTheNumber() throws Exception {
        server = TestBackend.start();
        Accounts.Account member = server.accounts().create("cy@example.com", "secret12", "cy");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("cy@example.com", "secret12"));
        SMSVerificationActivity screen = Robolectric.buildActivity(SMSVerificationActivity.class).setup().get();
        EditText input = screen.findViewById(R.id.editText);
        View continueButton = screen.findViewById(R.id.btn_continue);

        screen.findViewById(R.id.instructions_continue_button).performClick();
        ShadowLooper.idleMainLooper();
        // The number is typed with punctuation, but the server keys its code by the digits alone:
        // "(555) 010-4477" is looked up as "5550104477".
        input.setText("(555) 010-4477");
        continueButton.performClick();
        // Both conditions are awaited: the code must exist before it is read below, and the button
        // must be enabled again before the next click.
        TestBackend.await(() -> server.settings().sentCode("5550104477") != null && continueButton.isEnabled());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.show_entered_number).getVisibility());

        input.setText(server.settings().sentCode("5550104477"));
        continueButton.performClick();
        TestBackend.await(() -> screen.findViewById(R.id.success_checkmark).getVisibility() == View.VISIBLE);
        assertEquals("5550104477", server.settings().verifiedNumber(member));
        assertTrue(UserPreferences.isPhoneVerified());

        // After success the same continue button closes the screen.
        continueButton.performClick();
        ShadowLooper.idleMainLooper(); // ends ButterKnife's click debounce, which is static
        assertTrue(screen.isFinishing());
    }
}
