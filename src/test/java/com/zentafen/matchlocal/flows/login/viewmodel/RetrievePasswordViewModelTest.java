/*
 * Drives the view model behind the forgot-password screen without its layout. Text fed to the
 * watcher toggles the loading flag, onSendClicked asks for confirmation, and only the dialog's
 * positive button makes the listener set sent. The reset mail then reaches the test backend
 * asynchronously.
 */
package com.zentafen.matchlocal.flows.login.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zentafen.server.BackendServer;
import com.zentafen.server.RegistrationEndpoints;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Forgot password: the email, a confirmation, then the server mails a reset link to the account.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordViewModelTest {

    private BackendServer server;
    private RetrievePasswordViewModel viewModel;
    /**
     * Set only by the listener lambda, so it stays false until the confirmed send reports back.
     */
    private boolean sent;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        server.accounts().create("member@example.com", "secret12", "member");
        // A bare AppCompatActivity is enough to host the view model and its dialog; no screen of
        // its own is needed.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        viewModel = new RetrievePasswordViewModel(activity);
        viewModel.setListener(() -> sent = true);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void sendsTheResetMailAfterConfirming() throws Exception {
        // A partial address leaves getLoading() false and a complete one makes it true, so here
        // the flag follows whether the address is complete.
        viewModel.getTextWatcher().afterTextChanged(new SpannableStringBuilder("member@"));
        assertFalse(viewModel.getLoading().get());
        viewModel.getTextWatcher().afterTextChanged(new SpannableStringBuilder("member@example.com"));
        assertTrue(viewModel.getLoading().get());

        // null is passed as the clicked view, which the test does not need.
        viewModel.onSendClicked(null);
        ShadowLooper.idleMainLooper();
        // The click alone sends nothing: the listener has not fired until the dialog's positive
        // button is pressed.
        assertFalse(sent);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(sent);

        TestBackend.await(() -> !server.registration().mails().isEmpty());
        RegistrationEndpoints.Mail mail = server.registration().mails().get(0);
        assertEquals("member@example.com", mail.to);
        // Only a "/reset/" path is looked for in the text, not the whole link.
        assertTrue(mail.text.contains("/reset/"));
    }
}
