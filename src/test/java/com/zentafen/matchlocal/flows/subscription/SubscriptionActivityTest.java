/*
 * Drives SubscriptionActivity through Robolectric against a backend started for each test, and
 * hands page-start events to the web view's client directly instead of loading real pages. setUp
 * starts the server and logs a member in, so the auth token in the rate-card URL and the
 * subscriber flag belong to that member; tearDown closes the server afterwards. The test first
 * leaves a rate card by pressing back. It then builds a second activity, records a purchase on the
 * server and only then announces the confirmation page, so the receipt dialog, the refreshed
 * subscriber state and the hand-off to phone verification all follow from that stored purchase.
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
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.flows.sms2fa.SMSVerificationActivity;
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

/**
 * The subscription rate card: leaving it without a purchase leaves the member unpaid; a purchase
 * (recorded by test code) reaches the confirmation page, the receipt shows, the member is read
 * again as a subscriber and is sent on to verify a phone number.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {
    /**
     * Backend created anew in setUp for every test and closed in tearDown, so no purchase or
     * request log carries over between tests.
     */
    private BackendServer server;
    /**
     * The logged-in member; recordPurchase needs this account to attach the subscription to the
     * right person.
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
    public void rateCardWithoutPurchaseStaysUnpaidAndAPurchaseSubscribes() throws Exception {
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        WebView view = activity.findViewById(R.id.rateWebView);
        WebViewClient client = shadowOf(view).getWebViewClient();
        String rateCard = shadowOf(view).getLastLoadedUrl();
        String site = "http://" + server.host().split(":")[0];
        // The URL is passed as the failure message so a mismatch prints what was actually loaded;
        // the token must equal the one ApiClient holds after the login in setUp.
        assertTrue(rateCard, rateCard.startsWith(site + "/subscribe/subscribe.aspx?mobiret=/subscribe/purchaseconfirm.aspx&MobileToken=" + ApiClient.getInstance().getAuthToken()));

        // A rate-card page other than the purchase confirmation, so the back press below must end
        // the screen without any receipt lookup.
        client.onPageStarted(view, site + "/subscribe/subscribe2.aspx", null);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // requests() holds entries as "METHOD path" strings; no receipt request means the activity
        // never treated this exit as a purchase.
        assertFalse(server.requests().contains("GET /api/payments/receipt"));
        assertFalse(UserSession.isSubscriber());

        // A fresh activity, because the first one is already finishing and cannot be reused.
        activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        view = activity.findViewById(R.id.rateWebView);
        // Recorded before the confirmation page starts, so whatever the activity asks the server
        // after that page already sees a subscription.
        server.paid().recordPurchase(ana, "subscription", 1);
        shadowOf(view).getWebViewClient().onPageStarted(view, site + "/subscribe/purchaseconfirm.aspx?trxid=77", null);
        // The receipt dialog appears only after a server round trip, so the test polls for it
        // rather than checking once.
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).dismiss();
        SubscriptionActivity paid = activity;
        // The screen closes only once the receipt dialog is dismissed, and that also happens
        // asynchronously, hence the second wait.
        TestBackend.await(paid::isFinishing);

        // The session is read again after the purchase, so the member now counts as a subscriber
        // where the first half left the flag false.
        assertTrue(UserSession.isSubscriber());
        assertEquals(Activity.RESULT_OK, shadowOf(paid).getResultCode());
        // After a paid exit the activity goes on to phone verification rather than simply
        // returning.
        assertEquals(SMSVerificationActivity.class.getName(),
                shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
    }
}
