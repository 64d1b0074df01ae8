/*
 * Checks RegisterActivity against the server. A new username creates the member and finishes with
 * the sign-in details in the result. A taken username that differs only in case is refused with a
 * toast, and the screen stays open. fillIn drives the form the same way for both tests.
 */
package com.zentafen.android.matchmobile;

import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Rule
    public OldAppServerRule rule = new OldAppServerRule();

    /**
     * Fills every field, picks male seeking female and presses continue; it returns without
     * waiting, because the server call answers on a worker thread.
     */
    private RegisterActivity fillIn(String username) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.editUsername)).setText(username);
        ((EditText) register.findViewById(R.id.editPassword)).setText("secret1");
        ((EditText) register.findViewById(R.id.editEmail)).setText("dan@example.com");
        ((EditText) register.findViewById(R.id.editPostal)).setText("75201");
        register.findViewById(R.id.buttonRegAmMale).performClick();
        register.findViewById(R.id.buttonRegSeekFemale).performClick();
        register.findViewById(R.id.buttonContinue).performClick();
        return register;
    }

    @Test
    public void registeringCreatesTheMemberAndHandsBackTheSignIn() {
        RegisterActivity register = fillIn("dallasdan");
        // The activity finishes only once the success reply is handled.
        OldAppServerRule.waitFor(register::isFinishing);

        assertEquals(108, shadowOf(register).getResultCode());
        assertEquals("dallasdan", shadowOf(register).getResultIntent().getStringExtra("Handle"));
        assertEquals("secret1", shadowOf(register).getResultIntent().getStringExtra("Password"));
        // The new member's id comes back in the result; the server record confirms that the gender
        // buttons were sent as "Male" and "Female".
        int id = shadowOf(register).getResultIntent().getIntExtra("UserId", 0);
        assertEquals("Male", rule.server.find(id).get("Gender"));
        assertEquals("Female", rule.server.find(id).get("SeekingGender"));
    }

    @Test
    public void aTakenUsernameIsRefused() {
        // The stored name is "dallasdan" and the form tries "DallasDan"; because the test expects
        // a refusal, the taken-name check must ignore case.
        rule.member("dallasdan", "pw1234", "Male", "Female", 40);
        RegisterActivity register = fillIn("DallasDan");
        OldAppServerRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("The username DallasDan is taken.", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the activity open.
        assertEquals(false, register.isFinishing());
    }
}
