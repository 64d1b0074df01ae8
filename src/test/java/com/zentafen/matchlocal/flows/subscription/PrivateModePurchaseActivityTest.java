/*
 * Opens the private mode purchase screen for a logged-in member, checks its rate card address and
 * pages, then drives its WebViewClient. Starting the rate card page makes no receipt request. Once
 * a purchase exists on the server, the confirmation page leads to a dialog. After the dialog is
 * dismissed, the activity finishes with RESULT_OK.
 */
package com.zentafen.matchlocal.flows.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

/** Private mode's rate card: no payment, no receipt; a purchase recorded by test code closes it with OK. */
@RunWith(RobolectricTestRunner.class)
public class PrivateModePurchaseActivityTest {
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
    public void rateCardWithoutPaymentStaysUnpaidAndAPurchaseReturnsOk() throws Exception {
        PrivateModePurchaseActivity activity = Robolectric.buildActivity(PrivateModePurchaseActivity.class).setup().get();
        WebView view = activity.findViewById(R.id.rateWebView);
        WebViewClient client = shadowOf(view).getWebViewClient();
        String rateCard = shadowOf(view).getLastLoadedUrl();
        // The address names the confirmation page under mobiret and carries ApiClient's auth token
        // as MobileToken.
        assertTrue(rateCard, rateCard.contains("/subscribe/offers/privatemoderatecardmobile/?mobiret=/subscribe/purchaseconfirm.aspx&MobileToken=" + ApiClient.getInstance().getAuthToken()));
        assertTrue(TestBackend.page(server, "GET", rateCard).contains("Choose your plan"));
        assertTrue(TestBackend.page(server, "POST", rateCard).contains("Payment not completed"));
        client.onPageStarted(view, rateCard, null);
        // The receipt endpoint is checked by its logged request line, and starting the rate card
        // page adds no such line.
        assertFalse(server.requests().contains("GET /api/payments/receipt"));

        // The purchase is recorded before the confirmation page starts, so the server already
        // holds it when the screen reacts to that page.
        server.paid().recordPurchase(ana, "privatemode", 1);
        client.onPageStarted(view, "http://" + server.host() + "/subscribe/purchaseconfirm.aspx?trxid=9", null);
        // The dialog appears asynchronously, so it is awaited before it is dismissed.
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).dismiss();
        TestBackend.await(activity::isFinishing);
        // RESULT_OK is the result code set on the finished activity.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
