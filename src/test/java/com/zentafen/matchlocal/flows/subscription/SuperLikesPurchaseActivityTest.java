/*
 * Starts SuperLikesPurchaseActivity the way a caller would, through its launch method on a plain
 * FragmentActivity, then builds the activity from the intent the host recorded. setUp logs a
 * member in, so the rate-card URL carries that member's token together with the three purchase
 * parameters. The test fetches the rate card's page from the server by POST to see that it reports
 * no payment. It then checks how the web view client handles URLs: the rate card stays in the
 * view, while the add-on confirmation is intercepted and closes the screen with RESULT_OK.
 */
package com.zentafen.matchlocal.flows.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The super likes rate card: no payment leaves it open and unbought; reaching the add-on confirmation (test code) closes it with the purchase. */
@RunWith(RobolectricTestRunner.class)
public class SuperLikesPurchaseActivityTest {
    /**
     * Fresh backend per test, closed in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.logInMember(server);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void rateCardWithoutPaymentStaysOpenAndTheConfirmationPageReturnsOk() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Request code 500; the parameters "u42", 3 and 7 reappear in the URL as profileId=u42,
        // source=3 and position=7, in that order.
        SuperLikesPurchaseActivity.launch(host, 500, new SuperLikePurchaseParams("u42", 3, 7));
        SuperLikesPurchaseActivity activity = Robolectric.buildActivity(SuperLikesPurchaseActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        WebView view = activity.findViewById(R.id.rateWebView);
        WebViewClient client = shadowOf(view).getWebViewClient();
        String rateCard = shadowOf(view).getLastLoadedUrl();
        assertTrue(rateCard, rateCard.contains("/subscribe/addon/index/superLikes?mobileToken=" + ApiClient.getInstance().getAuthToken() + "&profileId=u42&source=3&position=7"));
        // TestBackend.page sends a POST to the rate-card URL and returns the page body; a POST
        // without payment gets the not-completed page.
        assertTrue(TestBackend.page(server, "POST", rateCard).contains("Payment not completed"));
        // false means the web view loads the rate card itself, and the activity keeps running.
        assertFalse(client.shouldOverrideUrlLoading(view, rateCard));
        assertFalse(activity.isFinishing());

        // true means the client takes over this URL; unlike the rate card, this one keeps the port
        // from host().
        assertTrue(client.shouldOverrideUrlLoading(view, "http://" + server.host() + "/subscribe/addonconfirmation"));
        // Finishing may follow on the main looper, so the test waits for it before reading the
        // result code.
        TestBackend.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
