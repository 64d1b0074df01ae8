/*
 * Delivers an install referrer to InstallReceiver, then registers a new member through
 * RegisterActivity. It checks that the referrer's utm_medium and utm_campaign values were stored
 * on the server as the member's BannerId and TrackingId.
 */
package com.zentafen.android.matchmobile;

import android.content.Intent;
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
public class InstallReceiverTest {

    @Rule
    public OldAppServerRule rule = new OldAppServerRule();

    @Test
    public void theInstallCampaignReachesTheServerWithTheRegistration() {
        Intent install = new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=Radio&utm_medium=700123&utm_campaign=530001");
        // onReceive is called directly, before the registration screen exists, so the campaign
        // reaches the server only through what the receiver kept.
        new InstallReceiver().onReceive(RuntimeEnvironment.getApplication(), install);

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.editUsername)).setText("dallasdan");
        ((EditText) register.findViewById(R.id.editPassword)).setText("secret1");
        ((EditText) register.findViewById(R.id.editEmail)).setText("dan@example.com");
        register.findViewById(R.id.buttonContinue).performClick();
        // Registration completes later; the finished screen's result Intent carries the new
        // member's id, used to look up the record.
        OldAppServerRule.waitFor(register::isFinishing);

        int id = shadowOf(register).getResultIntent().getIntExtra("UserId", 0);
        assertEquals("700123", rule.server.find(id).get("BannerId"));
        assertEquals("530001", rule.server.find(id).get("TrackingId"));
    }
}
