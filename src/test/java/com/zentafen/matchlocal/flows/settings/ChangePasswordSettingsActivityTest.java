/*
 * Tests the change-password screen against the stored credentials and a test backend. setUp
 * creates the member on the server with its password, saves the same credentials locally and
 * caches the current user. submit() builds a fresh screen, fills the three fields and taps submit
 * without waiting, so each test then waits on the screen finishing or on a dialog or toast. The
 * tests cover a successful change, a wrong current password refused before any request, a password
 * changed on the server in the meantime, and an edit to the new-password field made after
 * submitting.
 */
package com.zentafen.matchlocal.flows.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.identity.CredentialStore;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Change password: the typed current password is checked against the stored credentials, the
 * server checks them again, and only its yes stores the new password.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordSettingsActivityTest {

    private BackendServer server;
    /**
     * The server-side account, needed later to change its password behind the screen's back.
     */
    private Accounts.Account ana;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        ana = server.accounts().create("ana@example.org", "secret1", "ana");
        // The local copy that the typed current password is first checked against.
        CredentialStore.getInstance().saveCredentials(RuntimeEnvironment.getApplication(), "ana@example.org", "secret1");
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + ana.userId + "\",\"handle\":\"ana\"}", CurrentUser.class));
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * A new activity per call, so the second submission in a test starts from empty fields.
     */
    private static ChangePasswordSettingsActivity submit(String current, String newPassword, String confirm) {
        ChangePasswordSettingsActivity screen = Robolectric.buildActivity(ChangePasswordSettingsActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.text_current_password)).setText(current);
        ((EditText) screen.findViewById(R.id.text_new_password)).setText(newPassword);
        ((EditText) screen.findViewById(R.id.text_confirm_new_password)).setText(confirm);
        screen.findViewById(R.id.submit_change_password).performClick();
        return screen;
    }

    private static String storedPassword() {
        // Reads the password back from the credential store, where the screen keeps a new password
        // once the server agrees.
        return CredentialStore.getInstance().loadCredentials(RuntimeEnvironment.getApplication()).getPassword();
    }

    @Test
    public void newPasswordIsChangedOnTheServerAndStored() throws Exception {
        ChangePasswordSettingsActivity screen = submit("secret1", "better2", "better2");
        // The screen finishes once the server has accepted the change.
        TestBackend.await(screen::isFinishing);

        assertEquals("better2", storedPassword());
        // The server now opens a session with the new password.
        assertTrue(server.accounts().openSession("ana@example.org", "better2") != null);
    }

    @Test
    public void wrongCurrentPasswordIsRefusedHereAndAStalePasswordByTheServer() throws Exception {
        ChangePasswordSettingsActivity screen = submit("wrong", "better2", "better2");
        // The local check runs inside the click, so the alert is already showing when submit()
        // returns.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The refused current password is cleared from its field.
        assertEquals("", ((EditText) screen.findViewById(R.id.text_current_password)).getText().toString());
        // The local refusal sends nothing to the server's password endpoint.
        assertFalse(server.requests().contains("PUT /api/users/password"));

        // the password was changed elsewhere: the stored one passes here, the server refuses it
        server.accounts().changePassword(ana, "secret1", "elsewhere3");
        // This submission passes the local check, since the stored copy still matches.
        ChangePasswordSettingsActivity second = submit("secret1", "better2", "better2");
        // The server's refusal comes back asynchronously and is shown as a toast.
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Your current password is not correct.", ShadowToast.getTextOfLatestToast());
        // After the server refuses, the screen stays open and the stored password is unchanged.
        assertFalse(second.isFinishing());
        assertEquals("secret1", storedPassword());
    }

    @Test
    public void thePasswordSentIsStoredWhenTheFieldIsEditedBeforeTheServerAnswers() throws Exception {
        // The new-password field is edited after submitting but before the server answers.
        ChangePasswordSettingsActivity screen = submit("secret1", "better2", "better2");
        ((EditText) screen.findViewById(R.id.text_new_password)).setText("better23");
        TestBackend.await(screen::isFinishing);

        // The stored password is the one sent with the request, not the field's later text.
        assertEquals("better2", storedPassword());
    }
}
