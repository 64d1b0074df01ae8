/*
 * Checks SettingsActivity, the settings hub, with no server. Tapping entries starts the auto
 * sign-in and widget screens, and their save buttons finish with result codes. The sign-out button
 * finishes the hub itself with code 100. Each sub-screen is built from the intent the hub started.
 */
package com.zentafen.android.matchmobile;

import android.app.Activity;
import android.content.Intent;

import com.zentafen.android.matchmobile.widget.WidgetConfigureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.widget.Spinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void hubOpensAutoSignInWhichTurnsItOff() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.textAutoSignIn).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingsAutoSignInActivity.class.getName(), next.getComponent().getClassName());

        SettingsAutoSignInActivity auto = Robolectric.buildActivity(SettingsAutoSignInActivity.class, next).setup().get();
        auto.findViewById(R.id.buttonAutoSignInOff).performClick();
        // Turning auto sign-in off takes effect only when Save is pressed.
        auto.findViewById(R.id.buttonSave).performClick();

        assertEquals(116, shadowOf(auto).getResultCode());
        // A fresh Genetics instance reads the stored setting, so this proves the choice was
        // persisted rather than held in the activity.
        assertFalse(new Genetics(RuntimeEnvironment.getApplication()).autoSignIn());
    }

    @Test
    public void signOutFromTheHubAnswersSignOut() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.buttonSignOut).performClick();
        assertEquals(100, shadowOf(settings).getResultCode());
    }

    @Test
    public void widgetConfigurationKeepsTheChosenFrequency() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.textWidget).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        WidgetConfigureActivity configure = Robolectric.buildActivity(WidgetConfigureActivity.class, next).setup().get();
        ((Spinner) configure.findViewById(R.id.spinnerFrequency)).setSelection(3);
        configure.findViewById(R.id.buttonSave).performClick();

        // Save finishes the configure screen with result code 118.
        assertEquals(118, shadowOf(configure).getResultCode());
        assertEquals(60, configure.getFrequency());
    }
}
