/*
 * Moves the registration pager to its e-mail page with the test flag forced on, captures the
 * account-picker request that page launches, and sends the activity a picked account or a
 * cancellation through onActivityResult. Each test gets a fresh server and activity from setUp.
 * The static flag is set in setUp and cleared in tearDown, so later tests in the same process see
 * it off. Each step that posts work is followed by idling the main looper, so the assertions see
 * its effects.
 */
package com.zentafen.matchlocal.flows.smartlock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.credentials.Credential;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.flows.registration.RegistrationActivity;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * With the test flag on, the sign-up's e-mail step offers the device's accounts (SmartLock's hint
 * picker, here the credentials stand-in): the account picked fills the e-mail field.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartLockTest {
    private BackendServer server;
    private ActivityController<RegistrationActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AbTestFlags.forceFlag = true;
        controller = Robolectric.buildActivity(RegistrationActivity.class).setup();
        // the credentials client connects on the main thread
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        AbTestFlags.forceFlag = false;
        controller.pause().stop().destroy();
        server.close();
    }

    /**
     * Index 1 is the pager's second page. Switching without animation and idling lets the page
     * launch its picker, and the shadow's last IntentSenderRequest is that launch, or null if the
     * page sent none.
     */
    private ShadowActivity.IntentSenderRequest openEmailStep() {
        RegistrationActivity activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getLastIntentSenderRequest();
    }

    @Test
    public void accountPickedOnTheEmailStepFillsTheEmail() {
        ShadowActivity.IntentSenderRequest picker = openEmailStep();
        // The results below are sent back under this same request code.
        assertEquals(303, picker.requestCode);

        // The Credential is built with the e-mail as its id and travels under
        // Credential.EXTRA_KEY, the extra the Play services credentials API uses for a picked
        // credential.
        Intent picked = new Intent().putExtra(Credential.EXTRA_KEY, new Credential.Builder("zoe@example.org").build());
        controller.get().onActivityResult(picker.requestCode, Activity.RESULT_OK, picked);
        ShadowLooper.idleMainLooper();

        assertEquals("zoe@example.org", ((EditText) controller.get().findViewById(R.id.emailInput)).getText().toString());
    }

    @Test
    public void pickerClosedWithoutAnAccountLeavesTheEmailEmpty() {
        ShadowActivity.IntentSenderRequest picker = openEmailStep();

        // A cancel arrives with null data, so this checks that the activity copes with a missing
        // Intent and writes nothing into the field.
        controller.get().onActivityResult(picker.requestCode, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();

        assertEquals("", ((EditText) controller.get().findViewById(R.id.emailInput)).getText().toString());
    }
}
