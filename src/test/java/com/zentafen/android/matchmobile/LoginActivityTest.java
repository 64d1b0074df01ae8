/*
 * Signs in through LoginActivity's fields and button against the rule's server and checks both
 * outcomes. A correct password starts HomeActivity with the user id and token and saves the
 * username and id through Genetics. A wrong one shows the server's message as a toast, empties the
 * password field and saves no username.
 */
package com.zentafen.android.matchmobile;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public OldAppServerRule rule = new OldAppServerRule();

    /**
     * Fills both fields and clicks sign in; the request completes later, so callers wait for its
     * effect.
     */
    private LoginActivity signIn(String username, String password) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.editUsername)).setText(username);
        ((EditText) activity.findViewById(R.id.editPassword)).setText(password);
        ((Button) activity.findViewById(R.id.buttonSignIn)).performClick();
        return activity;
    }

    @Test
    public void signInOpensHomeWithTheSessionAndRemembersTheMember() {
        int id = rule.member("dallasdan", "secret1", "Male", "Female", 31);

        LoginActivity activity = signIn("dallasdan", "secret1");
        // Waits until the next queued started Intent targets HomeActivity, peeking so the queue is
        // left intact.
        OldAppServerRule.waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && HomeActivity.class.getName().equals(next.getComponent().getClassName());
        });

        Intent home = shadowOf(activity).getNextStartedActivity();
        // Skips past any Intents queued ahead of the HomeActivity one.
        while (!HomeActivity.class.getName().equals(home.getComponent().getClassName())) {
            home = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(id, home.getIntExtra("UserId", 0));
        assertNotNull(home.getStringExtra("AuthToken"));
        Genetics genetics = new Genetics(RuntimeEnvironment.getApplication());
        assertEquals("dallasdan", genetics.getUsername());
        assertEquals(id, genetics.getUserid());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndClearsThePassword() {
        rule.member("dallasdan", "secret1", "Male", "Female", 31);

        LoginActivity activity = signIn("dallasdan", "guess");
        // A toast appearing marks that the failed response has been handled.
        OldAppServerRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("The username or password you entered is incorrect.", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) activity.findViewById(R.id.editPassword)).getText().toString());
        assertNull(new Genetics(RuntimeEnvironment.getApplication()).getUsername());
    }
}
