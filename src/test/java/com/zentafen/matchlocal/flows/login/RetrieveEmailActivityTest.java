/*
 * Looks up an account by first name, last name and birth year on the retrieve-email screen,
 * against a BackendServer whose one account has its names and birth date set in setUp. fill types
 * the fields, picks the year from the spinner's dialog list and taps submit. The tests then wait
 * for the activity to finish or for the error view to show, and read the mails the server
 * recorded.
 */
package com.zentafen.matchlocal.flows.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zentafen.android.matchmobile.R;
import com.zentafen.server.Accounts;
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
 * Forgot email, looked up by name and birth date: the server mails the account's address to the
 * address given and the screen closes; an unknown member gets the support message.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrieveEmailActivityTest {

    private BackendServer server;
    private RetrieveEmailActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Accounts.Account account = server.accounts().create("lost@example.com", "secret12", "lostone");
        account.firstName = "Maria";
        account.lastName = "Lopez";
        // Only the year of this date is picked on the screen. The second test changes only the
        // first name, so no account matches.
        account.birthDate = "1/1/1990";
        activity = Robolectric.buildActivity(RetrieveEmailActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        activity.finish();
        server.close();
    }

    @Test
    public void theAccountsEmailIsMailedAndTheScreenCloses() throws Exception {
        fill("Maria", "1990");

        TestBackend.await(() -> activity.isFinishing());
        // The first recorded mail; only one lookup runs in this test.
        RegistrationEndpoints.Mail mail = server.registration().mails().get(0);
        // The mail goes to the address typed on the screen, and its text carries the account's own
        // address.
        assertEquals("maria.now@example.com", mail.to);
        assertTrue(mail.text.contains("lost@example.com"));
    }

    @Test
    public void aMemberTheServerCannotFindIsShownTheSupportMessage() throws Exception {
        // Differs from the stored first name only; the last name and year are as stored.
        fill("Mariana", "1990");

        View error = activity.findViewById(R.id.retrieveError);
        TestBackend.await(() -> error.getVisibility() == View.VISIBLE);
        assertFalse(activity.isFinishing());
        assertTrue(server.registration().mails().isEmpty());
    }

    /** Types the names and the address to send to, picks the birth year, taps find. */
    private void fill(String firstName, String year) {
        ((EditText) activity.findViewById(R.id.firstNameInput)).setText(firstName);
        ((EditText) activity.findViewById(R.id.lastNameInput)).setText("Lopez");
        ((EditText) activity.findViewById(R.id.emailInput)).setText("maria.now@example.com");

        // Clicking the year field opens a dialog list; idling lets it show before it is read.
        activity.findViewById(R.id.yearSpinner).performClick();
        ShadowLooper.idleMainLooper();
        ListView years = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int position = 0;
        // Scans the adapter for an item equal to the year text. A year missing from the list runs
        // past its end and throws.
        while (!year.equals(years.getAdapter().getItem(position))) {
            position++;
        }
        // A click at the year's position, with no item view, sets the field's text, which is
        // checked below.
        years.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
        assertEquals(year, ((TextView) activity.findViewById(R.id.yearSpinner)).getText().toString());

        View find = activity.findViewById(R.id.submitButton);
        // Checks that the filled form left the button enabled before tapping it.
        assertTrue(find.isEnabled());
        find.performClick();
    }
}
