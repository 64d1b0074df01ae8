/*
 * Drives UpgradeSixMonthsActivity's web view against a backend with a logged-in member. The offer
 * URL must carry the member's token and a TrackingID parameter, whose value is not checked. A POST
 * to that URL reports no payment, and announcing the offer page itself triggers no receipt
 * request. Only after an upgrade is recorded on the server does the confirmation page bring up the
 * receipt dialog, and dismissing it closes the screen.
 */
package com.zentafen.matchlocal.flows.subscription;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The six-month upgrade offer: no payment, no receipt; an upgrade recorded by test code shows its receipt and closes. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeSixMonthsActivityTest {
    /**
     * Fresh backend per test, closed in tearDown.
     */
    private BackendServer server;
    /**
     * The logged-in member whose account the upgrade is recorded against.
     */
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
    public void offerWithoutPaymentStaysUnpaidAndAnUpgradeShowsItsReceipt() throws Exception {
        UpgradeSixMonthsActivity activity = Robolectric.buildActivity(UpgradeSixMonthsActivity.class).setup().get();
        WebView view = activity.findViewById(R.id.rateWebView);
        WebViewClient client = shadowOf(view).getWebViewClient();
        String rateCard = shadowOf(view).getLastLoadedUrl();
        // Only the prefix up to "&TrackingID=" is checked, so any tracking value passes.
        assertTrue(rateCard, rateCard.contains("/subscribe/upsell/memberUpgrade/?MobileToken=" + ApiClient.getInstance().getAuthToken() + "&TrackingID="));
        assertTrue(TestBackend.page(server, "POST", rateCard).contains("Payment not completed"));
        // The offer page starting in the web view is not a confirmation, so the activity must not
        // ask for a receipt.
        client.onPageStarted(view, rateCard, null);
        assertFalse(server.requests().contains("GET /api/payments/receipt"));

        // Recorded before the confirmation page is announced, so the receipt the activity then
        // shows has a purchase behind it.
        server.paid().recordPurchase(ana, "subscription", 6);
        // The confirmation URL keeps the port from host(), so it points at the running backend.
        client.onPageStarted(view, "http://" + server.host() + "/subscribe/subconfirm.aspx", null);
        // The receipt dialog appears only after a server round trip, so the test polls for it.
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog receipt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(receipt).getMessage().toString().contains("Thank you for your purchase."));
        receipt.dismiss();
        // The screen closes only after the receipt is dismissed, asynchronously.
        TestBackend.await(activity::isFinishing);
    }
}
