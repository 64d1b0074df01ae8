/*
 * Checks the confirmation step that follows a coaching purchase, with a fresh test backend per
 * test. The main path buys package 1 through the sessions web page and follows the thank-you
 * page's confirm link into the confirmation screen. There it confirms the prefilled name and a
 * typed number through a dialog, then reads the stored number back from the server. The other path
 * opens the screen directly with a name extra and checks that a too-short number only marks the
 * phone field.
 */
package com.zentafen.matchlocal.flows.coaching.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.matchlocal.flows.coaching.dashboard.CoachingDashboardActivity;
import com.zentafen.matchlocal.flows.coaching.purchase.confirmation.CoachingPurchaseConfirmationActivity;
import com.zentafen.matchlocal.flows.coaching.purchase.web.CoachingPurchaseSessionsActivity;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** After the first coaching sessions are bought, the member confirms the name and number the coaches call. */
@RunWith(RobolectricTestRunner.class)
public class CoachingPurchaseConfirmationActivityTest {
    private BackendServer server;
    private Accounts.Account ana;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        ana = TestBackend.logInMember(server);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void firstSessionsBoughtThenNameAndNumberConfirmedGoToTheCoaches() throws Exception {
        // Accepting payments first lets the POST in confirmationAfterBuying complete the purchase
        // and return the thank-you page.
        server.coaching().paymentsAccepted(ana);
        CoachingPurchaseConfirmationActivity confirmation = confirmationAfterBuying();
        // The name field is expected to start filled with the member's handle.
        assertEquals("ana", field(confirmation, R.id.namePrimaryTextInputView).getText().toString());

        field(confirmation, R.id.phoneNumberPrimaryTextInputView).setText("+1 555 010 0200");
        confirmation.findViewById(R.id.ctaButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Pressing the dialog's positive button confirms the entry, and only after that is the
        // screen awaited to finish.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TestBackend.await(confirmation::isFinishing);
        assertEquals(CoachingDashboardActivity.class.getName(),
                shadowOf(confirmation).getNextStartedActivity().getComponent().getClassName());
        // The subscription status is fetched back from the server, so the typed number is checked
        // as stored rather than as shown.
        assertEquals("+1 555 010 0200",
                ApiClient.getInstance().getMessageApi().getCoachingSubscriptionStatus().execute().body().getPhoneNumber());
    }

    @Test
    public void aShortNumberIsMarkedAndNothingIsSent() throws Exception {
        server.coaching().sessionsBought(ana, 1, "kim", "Dating coach", null);
        CoachingPurchaseConfirmationActivity confirmation = Robolectric.buildActivity(CoachingPurchaseConfirmationActivity.class,
                new Intent().putExtra("KEY_EXTRA_NAME", "Ana")).setup().get();

        field(confirmation, R.id.phoneNumberPrimaryTextInputView).setText("555 01");
        confirmation.findViewById(R.id.ctaButton).performClick();
        // Idling the main looper runs anything the click posted, so the checks below for a missing
        // dialog and an unfinished screen are not made too early.
        ShadowLooper.idleMainLooper();

        assertNull(ShadowDialog.getLatestDialog());
        // The phone field carries the error, while the name field filled from the extra has none.
        assertNull(field(confirmation, R.id.namePrimaryTextInputView).getError());
        assertEquals(confirmation.getString(R.string.coaching_confirmation_input_error),
                field(confirmation, R.id.phoneNumberPrimaryTextInputView).getError().toString());
        assertFalse(confirmation.isFinishing());
        // The number was not sent, so the server's stored number stays null.
        assertNull(ApiClient.getInstance().getMessageApi().getCoachingSubscriptionStatus().execute().body().getPhoneNumber());
    }

    /** The sessions page: one session bought, its thank-you page's link followed by the app. */
    private CoachingPurchaseConfirmationActivity confirmationAfterBuying() throws Exception {
        CoachingPurchaseSessionsActivity purchase = Robolectric.buildActivity(CoachingPurchaseSessionsActivity.class).setup().get();
        WebView view = purchase.findViewById(R.id.matchWebView);
        // The loaded URL already has a query string, so the package is appended with an ampersand,
        // and package 1 is posted as the purchase.
        String paid = TestBackend.page(server, "POST", shadowOf(view).getLastLoadedUrl() + "&packageId=1");
        // The regex captures the first href containing purchaseconfirm; if none is found, the page
        // text becomes the failure message.
        Matcher link = Pattern.compile("href=\"([^\"]*purchaseconfirm[^\"]*)\"").matcher(paid);
        assertTrue(paid, link.find());
        // The href is HTML-escaped and starts at the path, so &amp; is turned back into & and the
        // backend's host is put in front; a true return means the app handled the URL instead of
        // the web view.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "http://" + server.host() + link.group(1).replace("&amp;", "&")));
        ShadowLooper.idleMainLooper();

        Intent opened = shadowOf(purchase).getNextStartedActivity();
        assertEquals(CoachingPurchaseConfirmationActivity.class.getName(), opened.getComponent().getClassName());
        // The confirmation screen is built from the intent the purchase screen started, so it
        // receives the same extras.
        return Robolectric.buildActivity(CoachingPurchaseConfirmationActivity.class, opened).setup().get();
    }

    private static EditText field(CoachingPurchaseConfirmationActivity activity, int id) {
        return activity.findViewById(id);
    }
}
