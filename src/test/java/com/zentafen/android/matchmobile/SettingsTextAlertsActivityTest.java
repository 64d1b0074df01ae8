/*
 * Drives the text-alerts settings screen against the in-process server that OldAppServerRule runs.
 * A member is created, and its session token is put in Genetics before the activity is built, so
 * the screen's save request is made as that member. The test then sets the alert buttons and the
 * number field, saves, and reads the member record back from the server and the number kept
 * locally.
 */
package com.zentafen.android.matchmobile;

import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTextAlertsActivityTest {

    @Rule
    public OldAppServerRule rule = new OldAppServerRule();

    @Test
    public void alertChoicesAndNumberAreSavedOnTheServer() {
        int me = rule.member("dallasdan", "secret1", "Male", "Female", 30);
        Genetics genetics = new Genetics(RuntimeEnvironment.getApplication());
        genetics.setAuthToken(rule.server.openSession(me));

        SettingsTextAlertsActivity alerts = Robolectric.buildActivity(SettingsTextAlertsActivity.class).setup().get();
        alerts.findViewById(R.id.buttonEmailNo).performClick();
        alerts.findViewById(R.id.buttonWinksYes).performClick();
        ((EditText) alerts.findViewById(R.id.editMobileNumber)).setText("(214)555-0100");
        alerts.findViewById(R.id.buttonSave).performClick();
        // The save does not complete on the test thread, so the asserts below wait until the
        // activity is finishing before reading anything back.
        OldAppServerRule.waitFor(alerts::isFinishing);

        assertEquals(115, shadowOf(alerts).getResultCode());
        assertEquals("false", rule.server.find(me).get("EmailAlerts"));
        assertEquals("true", rule.server.find(me).get("SmsAlerts"));
        // The formatted input comes back with its parentheses and dash stripped, leaving digits
        // only, both on the server and in Genetics.
        assertEquals("2145550100", rule.server.find(me).get("Mobile"));
        assertEquals("2145550100", genetics.getAlertsPhoneNumber());
    }
}
