/*
 * Opens MatchMePurchaseActivity for a profile id through an intent extra and checks three
 * outcomes. The rate card is loaded with the other user's id and the member's token. A rate card
 * that only reloads itself ends in RESULT_CANCELED when the member backs out. A confirmation page
 * followed by the member's own page ends in RESULT_OK. setUp starts a backend and logs a member in
 * for each test; page events are handed to the web view's client directly.
 */
package com.zentafen.matchlocal.flows.subscription.matchme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The "match me" add-on rate card: the screen opens the offer for one profile and decides the
 * purchase from the pages the web view reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchMePurchaseActivityTest {
    /**
     * Builds a Profile from JSON holding only userId, so every other field keeps its default.
     */
    private static final Gson GSON = new Gson();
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

    /**
     * The extra key must be the one the activity reads its profile from; only the user id is set,
     * and it ends up in the rate-card URL.
     */
    private MatchMePurchaseActivity open(String otherUserId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchMePurchaseActivity.class);
        intent.putExtra("com.zentafen.intent.extra.user.PROFILE",
                GSON.fromJson("{\"userId\":\"" + otherUserId + "\"}", Profile.class));
        return Robolectric.buildActivity(MatchMePurchaseActivity.class, intent).setup().get();
    }

    private static WebView webView(Activity activity) {
        // The generic findViewById returns WebView directly, so callers need no cast.
        return activity.findViewById(R.id.rateWebView);
    }

    @Test
    public void opensTheMatchMeRateCardOfTheProfileOnTheServer() {
        MatchMePurchaseActivity activity = open("42");

        String url = shadowOf(webView(activity)).getLastLoadedUrl();
        // otherUserId=42 comes before mobileToken, and the prefix is checked against the host with
        // its port.
        assertTrue(url, url.startsWith("http://" + server.host()
                + "/subscribe/addon/index/matchMe/?otherUserId=42&mobileToken=" + ApiClient.getInstance().getAuthToken()));
    }

    @Test
    public void rateCardThatEndsWithoutPurchaseLeavesTheMemberUnpaid() {
        MatchMePurchaseActivity activity = open("42");
        WebView view = webView(activity);
        WebViewClient client = shadowOf(view).getWebViewClient();
        String rateCard = shadowOf(view).getLastLoadedUrl();

        // The offer page, then the stand-in's answer to its purchase form (same page: not paid).
        client.onPageStarted(view, rateCard, null);
        // Reaching the same rate-card URL again after a finished load still counts as unpaid, so
        // the screen stays open.
        client.onPageFinished(view, rateCard);
        client.onPageStarted(view, rateCard, null);
        assertFalse(activity.isFinishing());

        // Backing out of an unpaid card finishes with RESULT_CANCELED.
        activity.onBackPressed();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
    }

    @Test
    public void confirmationThenMyMatchPageReportsThePurchase() {
        MatchMePurchaseActivity activity = open("42");
        WebView view = webView(activity);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // These pages use https while the rate card was loaded over http; the outcome below
        // follows from these URLs.
        String base = "https://" + server.host();

        // Test code alone walks the paid path: billing's confirmation page, then the member's page.
        client.onPageStarted(view, base + "/subscribe/addonconfirmation?mymatch.aspx", null);
        // The confirmation page alone does not finish the screen; it has to be followed by the
        // member's page.
        assertFalse(activity.isFinishing());
        // Reaching mymatch.aspx after the confirmation is what finishes the screen with RESULT_OK.
        client.onPageStarted(view, base + "/mymatch.aspx", null);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
