/*
 * Shows SafetyPledgeDialogFragment over a bare FragmentActivity, with a test backend running, and
 * checks that it cannot be cancelled and that the Safety_Dialog_Shown preference starts false. It
 * then clicks accept and expects the preference set and the fragment gone.
 */
package com.zentafen.matchlocal.flows.messaging.safety;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.analytics.Preferences;

import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The safety pledge: it cannot be cancelled, and accepting it records the pledge and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SafetyPledgeDialogFragmentTest {

    @Test
    public void acceptingRecordsThePledge() throws Exception {
        BackendServer server = TestBackend.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SafetyPledgeDialogFragment pledge = new SafetyPledgeDialogFragment();
        pledge.show(host.getSupportFragmentManager(), "pledge");
        // show() only schedules a transaction; running it now makes getDialog() non-null below.
        host.getSupportFragmentManager().executePendingTransactions();
        assertFalse(pledge.isCancelable());
        assertFalse(Preferences.getInstance(host).getBoolean("Safety_Dialog_Shown", false));

        pledge.getDialog().findViewById(R.id.btn_accept).performClick();
        // Idling the main looper lets the preference write and the dismissal run.
        ShadowLooper.idleMainLooper();
        assertTrue(Preferences.getInstance(host).getBoolean("Safety_Dialog_Shown", false));
        assertNull(host.getSupportFragmentManager().findFragmentByTag("pledge"));
        server.close();
    }
}
