/*
 * Starts the subscription flow from a bare host activity, checks that it opens
 * RFFPurchaseActivity, and runs that screen with the launch Intent it was given. Before each test
 * the member is logged in, the log-in's replies are awaited, and RFF_STATUS is set true, so reply
 * for free starts out on. Starting the rate card page leaves it on and sends no receipt request.
 * After a purchase is recorded on the server, the confirmation page shows a dialog, and once it is
 * dismissed the screen finishes with reply for free off.
 */
package com.zentafen.matchlocal.flows.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.util.SharedPrefsManager;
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

/**
 * Reply for free: the subscription flow without toggles opens its rate card; paying nothing leaves
 * reply-for-free unbought, a purchase (recorded by test code) shows the receipt and clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class RFFPurchaseActivityTest {
    private BackendServer server;
    private Accounts.Account ana;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        ana = TestBackend.logInMember(server);
        // the log-in's own reply-for-free fetches are answered before the member is given reply for free
        TestBackend.awaitReplies();
        // The test reads this flag back through SubscriptionManager.getReplyForFreeStatus,
        // expecting true until a purchase is confirmed.
        SharedPrefsManager.getInstance(RuntimeEnvironment.getApplication()).putBoolean("RFF_STATUS", true);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void rateCardWithoutPaymentStaysUnpaidAndAPurchaseClearsReplyForFree() throws Exception {
        // A plain Activity is only the starting point: startSubscriptionFlow launches from it, and
        // Robolectric records the launch instead of running it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SubscriptionManager.startSubscriptionFlow(host);
        // getNextStartedActivity returns the Intent the host started, so the class name check
        // shows which screen the flow chose.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(RFFPurchaseActivity.class.getName(), opened.getComponent().getClassName());

        // Building from that Intent keeps any extras the flow put on it.
        RFFPurchaseActivity activity = Robolectric.buildActivity(RFFPurchaseActivity.class, opened).setup().get();
        WebView view = activity.findViewById(R.id.rateWebView);
        WebViewClient client = shadowOf(view).getWebViewClient();
        String rateCard = shadowOf(view).getLastLoadedUrl();
        assertTrue(rateCard, rateCard.contains("/subscribe/offers/replyforfreeratecardmobile/?mobiret=/subscribe/purchaseconfirm.aspx&MobileToken=" + ApiClient.getInstance().getAuthToken()));
        assertTrue(TestBackend.page(server, "GET", rateCard).contains("Choose your plan"));
        assertTrue(TestBackend.page(server, "POST", rateCard).contains("Payment not completed"));

        client.onPageStarted(view, rateCard, null);
        assertFalse(server.requests().contains("GET /api/payments/receipt"));
        // An unpaid visit to the rate card leaves reply for free on.
        assertTrue(SubscriptionManager.getReplyForFreeStatus(activity));

        // Recorded before the confirmation page starts, so the server already holds the purchase
        // when the screen reacts to that page.
        server.paid().recordPurchase(ana, "replyforfree", 1);
        client.onPageStarted(view, "http://" + server.host() + "/subscribe/purchaseconfirm.aspx?trxid=5", null);
        // The receipt dialog appears asynchronously, so it is awaited before it is dismissed.
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).dismiss();
        TestBackend.await(activity::isFinishing);
        // Once the confirmed purchase closes the screen, reply for free reads false.
        assertFalse(SubscriptionManager.getReplyForFreeStatus(activity));
    }
}
