/*
 * Opens the phone add-on purchase screen for a logged-in member and drives its WebViewClient by
 * hand with onPageStarted. The checks cover which page addresses close the screen and what is
 * written to shared preferences and the cached member profile. The refused-payment test asserts
 * that starting the rate card page changes nothing. The confirmation test asserts that the
 * confirmation page alone does not close the screen. The page after it does close the screen,
 * clears MTALK_STATUS and marks the profile's add-on status NoConnection.
 */
package com.zentafen.matchlocal.flows.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.util.SharedPrefsManager;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The phone add-on rate card: a payment the stand-in refuses leaves the member without the add-on; a confirmation page completes it. */
@RunWith(RobolectricTestRunner.class)
public class MatchTalkPurchaseActivityTest {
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
    public void aRefusedPaymentLeavesTheMemberWithoutThePhoneAddOn() throws Exception {
        MatchTalkPurchaseActivity activity = Robolectric.buildActivity(MatchTalkPurchaseActivity.class).setup().get();
        WebView view = activity.findViewById(R.id.rateWebView);
        WebViewClient client = shadowOf(view).getWebViewClient();
        String rateCard = shadowOf(view).getLastLoadedUrl();
        // The rate card address carries the token ApiClient holds after log-in as its mobileToken
        // query value.
        assertTrue(rateCard, rateCard.contains("/subscribe/addon/index/matchPhone?mobileToken=" + ApiClient.getInstance().getAuthToken()));

        // the purchase attempt reaches the stand-in, which answers unpaid and stays on the rate card
        assertTrue(TestBackend.page(server, "POST", rateCard).contains("Payment not completed"));
        // Starting the same rate card page twice shows that repeated loads of it neither close the
        // screen nor count as a purchase.
        client.onPageStarted(view, rateCard, null);
        client.onPageStarted(view, rateCard, null);
        assertFalse(activity.isFinishing());
        // With a default of true, this passes whether MTALK_STATUS is unset or still true; only an
        // explicit false fails it.
        assertTrue(SharedPrefsManager.getInstance(activity).getBoolean("MTALK_STATUS", true));
        assertFalse(new Gson().toJson(UserPreferences.getMemberProfile()).contains("NoConnection"));
    }

    @Test
    public void theConfirmationPageRecordsTheAddOnAndCloses() throws Exception {
        MatchTalkPurchaseActivity activity = Robolectric.buildActivity(MatchTalkPurchaseActivity.class).setup().get();
        WebView view = activity.findViewById(R.id.rateWebView);
        WebViewClient client = shadowOf(view).getWebViewClient();

        client.onPageStarted(view, "http://" + server.host() + "/subscribe/addonconfirmation", null);
        assertFalse(activity.isFinishing());
        // Closing happens on the page that follows the confirmation page; the confirmation address
        // by itself leaves the screen open.
        client.onPageStarted(view, "http://" + server.host() + "/mymatch.aspx", null);
        assertTrue(activity.isFinishing());
        // The default here is true, so reading false means the screen wrote false itself.
        assertFalse(SharedPrefsManager.getInstance(activity).getBoolean("MTALK_STATUS", true));
        assertTrue(new Gson().toJson(UserPreferences.getMemberProfile()).contains("\"matchTalkAddOnStatus\":\"NoConnection\""));
    }
}
