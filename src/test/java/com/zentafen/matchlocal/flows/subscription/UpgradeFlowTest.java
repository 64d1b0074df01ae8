/*
 * Shows the upgrade prompt and the subscribe-for-email dialog inside a bare MatchActivity host,
 * with no server, and checks where each button leads. The launch counter stored in AppPreferences
 * decides whether showLatAmUpgradeIfNeeded adds the fragment: 3 adds nothing, 4 adds it. Pressing
 * upgrade sets the displayed flag, after which the even count 6 adds nothing either. The email
 * dialog is shown directly by the test, and its subscribe button must open the subscription screen
 * and dismiss the dialog.
 */
package com.zentafen.matchlocal.flows.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.preferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The upgrade prompt on every second launch until the member answers it, and the subscribe-for-email
 * prompt (nothing in the program shows either: the test does).
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeFlowTest {
    /** A screen of the app that shows the prompts. */
    public static class Host extends MatchActivity {
    }

    /**
     * Sets the counter before asking for the prompt, then idles the main looper so the fragment
     * transaction commits before the tag lookup; returns null when nothing was shown.
     */
    private UpgradeLatAmSubscriptionFragment prompt(Host host, int launch) {
        AppPreferences.setAppLaunchCounter(launch);
        UpgradeFlow.showLatAmUpgradeIfNeeded(host);
        ShadowLooper.idleMainLooper();
        return (UpgradeLatAmSubscriptionFragment) host.getSupportFragmentManager()
                .findFragmentByTag(UpgradeLatAmSubscriptionFragment.TAG);
    }

    @Test
    public void theUpgradeShowsOnEvenLaunchesUntilAnswered() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // An odd launch count shows no prompt.
        assertNull(prompt(host, 3));
        UpgradeLatAmSubscriptionFragment upgrade = prompt(host, 4);
        assertNotNull(upgrade);
        assertTrue(upgrade.getDialog().isShowing());

        // The button lives in the dialog's window, so it is found through getDialog() rather than
        // the host.
        upgrade.getDialog().findViewById(R.id.btnUpgrade).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), started.getComponent().getClassName());
        // The "upgrade" extra tells SubscriptionActivity it was opened from this prompt.
        assertTrue(started.getBooleanExtra("upgrade", false));
        assertTrue(AppPreferences.hasDisplayedUpgradeBanner());
        // Launch 6 is even, yet the displayed flag set by the answer keeps the prompt away, so the
        // flag outranks the count.
        assertNull(prompt(host, 6));
    }

    @Test
    public void subscribeForEmailOpensTheSubscription() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        SubscribeForEmailFragment prompt = new SubscribeForEmailFragment();
        // show() commits asynchronously; the idle below is needed before getView() returns the
        // inflated view.
        prompt.show(host.getSupportFragmentManager(), "subscribe");
        ShadowLooper.idleMainLooper();

        prompt.getView().findViewById(R.id.btnSubscribe).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(SubscriptionActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The dialog removes itself after starting the subscription screen.
        assertFalse(prompt.isAdded());
    }
}
