/*
 * Drives ReportConcernActivity from an intent carrying the reported member's id and handle. The
 * first test picks the "Other" reason, which keeps submit disabled until details are typed. It
 * then ticks block, submits, and waits for the backend to hold both the report and the block. The
 * second test follows "learn more" to ReportConcernMoreActivity and checks that its home button
 * finishes that page.
 */
package com.zentafen.matchlocal.flows.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Reporting a member: the reason and the member's words reach the server, and the block asked for
 * with it is recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportConcernActivityTest {

    private BackendServer server;

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void reportWithBlockReachesTheServer() throws Exception {
        server = TestBackend.start();
        Accounts.Account me = server.accounts().create("cy@example.com", "secret12", "cy");
        Accounts.Account other = server.accounts().create("dee@example.com", "secret12", "dee");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("cy@example.com", "secret12"));

        // The activity reads the reported member from these two extras.
        Intent intent = new Intent().putExtra("com.zentafen.intent.extra.userID", other.userId)
                .putExtra("com.zentafen.intent.extra.handle", "dee");
        ReportConcernActivity activity = Robolectric.buildActivity(ReportConcernActivity.class, intent).setup().get();
        // "Other" needs the member's own words before it can be sent
        activity.findViewById(R.id.rac_other_button).performClick();
        // Submit stays disabled until details are entered.
        assertFalse(activity.findViewById(R.id.submit_concern).isEnabled());
        ((EditText) activity.findViewById(R.id.rac_other_add_details)).setText("asks for money");
        assertTrue(activity.findViewById(R.id.submit_concern).isEnabled());
        ((CheckBox) activity.findViewById(R.id.rac_block_user_check_box)).setChecked(true);
        activity.findViewById(R.id.submit_concern).performClick();

        // The report and the block are separate server records, so both are awaited.
        TestBackend.await(() -> !server.profiles().reports.isEmpty()
                && server.profiles().blocks.containsKey(me.userId));
        // The report is stored as the reporter id, ">", the reported id, then the reason code and
        // the typed details, separated by colons.
        assertEquals(me.userId + ">" + other.userId + ":2048:asks for money", server.profiles().reports.get(0));
        // blocks is keyed by the blocker, so cy's set holds dee.
        assertTrue(server.profiles().blocks.get(me.userId).contains(other.userId));
    }

    @Test
    public void learnMoreOpensTheDetailsPageWhichGoesBack() throws Exception {
        server = TestBackend.start();
        // No account or session is set up in this test, and the id "1" matches none.
        Intent intent = new Intent().putExtra("com.zentafen.intent.extra.userID", "1")
                .putExtra("com.zentafen.intent.extra.handle", "dee");
        ReportConcernActivity activity = Robolectric.buildActivity(ReportConcernActivity.class, intent).setup().get();
        activity.findViewById(R.id.concern_learn_more).performClick();
        // shadowOf returns the started intent without launching it.
        Intent opened = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportConcernMoreActivity.class.getName(), opened.getComponent().getClassName());

        // The details page is built from the recorded intent, the same one the report screen
        // started.
        ReportConcernMoreActivity more = Robolectric.buildActivity(ReportConcernMoreActivity.class, opened).setup().get();
        // Passes the home menu item straight to the handler, as a tap on the toolbar's up arrow
        // would.
        more.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        // Handling home finishes the page, which returns to the report screen.
        assertTrue(more.isFinishing());
    }
}
