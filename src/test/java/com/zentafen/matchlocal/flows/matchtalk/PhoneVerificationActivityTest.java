/*
 * The test signs ana in on a fresh TestBackend server and reaches PhoneVerificationActivity from
 * the settings row. It then steps through the screens with the single continue button: number,
 * then text-message choice, then four digit fields. The texted code is read from
 * server.settings(). Each outcome is checked both on the server through verifiedNumber and in
 * UserPreferences.
 */
package com.zentafen.matchlocal.flows.matchtalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.settings.SettingsActivity;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Phone verification, opened from settings: the member enters a number, has a code texted and
 * sends it back; the server refuses a wrong code and verifies the number with the right one.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneVerificationActivityTest {
    private BackendServer server;
    private Accounts.Account ana;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        ana = TestBackend.signInMember(server);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void aTextedCodeVerifiesTheNumber() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.phone_verification_layout).performClick();
        // The activity is built from the Intent the settings row started.
        PhoneVerificationActivity activity = Robolectric.buildActivity(PhoneVerificationActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        Button next = activity.findViewById(R.id.btn_continue);

        ((EditText) activity.findViewById(R.id.editText)).setText("5550100001");
        // Continue must be enabled once the ten-digit number is typed.
        assertTrue(next.isEnabled());
        next.performClick();
        // Runs the main looper's queued work so the next step's views exist before the
        // text-message choice is checked.
        ShadowLooper.idleMainLooper();
        ((RadioButton) activity.findViewById(R.id.verify_type_sms)).setChecked(true);
        next.performClick();
        // Waits until the server holds a code for the number and the first digit field is on
        // screen.
        TestBackend.await(() -> server.settings().sentCode("5550100001") != null
                && activity.findViewById(R.id.token_digit1) != null);
        String code = server.settings().sentCode("5550100001");

        // a wrong code is refused: the member stays unverified
        enterCode(activity, code.equals("1111") ? "2222" : "1111");
        next.performClick();
        TextView description = activity.findViewById(R.id.phone_verification_description);
        TestBackend.await(() -> activity.getString(R.string.mtalk_phone_verify_fail).contentEquals(description.getText()));
        // The member stays unverified on both sides: the server has no number for her and the
        // preference is false.
        assertNull(server.settings().verifiedNumber(ana));
        assertFalse(UserPreferences.isPhoneVerified());

        enterCode(activity, code);
        next.performClick();
        TestBackend.await(UserPreferences::isPhoneVerified);
        assertEquals("5550100001", server.settings().verifiedNumber(ana));
        // After success the same continue button shows the done string.
        assertEquals(activity.getString(R.string.mtalk_done_button), next.getText().toString());
    }

    /** Types the code into the first digit field; it spreads over the others. */
    private static void enterCode(PhoneVerificationActivity activity, String code) throws InterruptedException {
        // All four fields are cleared first, so digits left from the wrong attempt cannot mix with
        // the new code.
        int[] digits = {R.id.token_digit1, R.id.token_digit2, R.id.token_digit3, R.id.token_digit4};
        for (int id : digits) {
            ((EditText) activity.findViewById(id)).getText().clear();
        }
        EditText first = activity.findViewById(R.id.token_digit1);
        first.requestFocus();
        first.setText(code);
        Button next = activity.findViewById(R.id.btn_continue);
        // Returns once continue is enabled, the sign that the code has filled the fields.
        TestBackend.await(next::isEnabled);
    }
}
