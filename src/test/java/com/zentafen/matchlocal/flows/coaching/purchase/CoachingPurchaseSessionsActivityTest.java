/*
 * Exercises buying extra coaching sessions from the dashboard, on a backend where the member
 * already holds two sessions. Each test opens the dashboard, presses add sessions, and builds the
 * purchase screen from the intent started for a result. It then posts package 3 to the page the
 * web view loaded. Without accepted payments the count stays at two and the screen stays open;
 * with them, the app handles the dashboard link, the screen finishes with RESULT_OK and the count
 * becomes five.
 */
package com.zentafen.matchlocal.flows.coaching.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.coaching.dashboard.CoachingDashboardActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Buying coaching sessions on the member's site, from the dashboard's add sessions: unpaid unless payment goes through. */
@RunWith(RobolectricTestRunner.class)
public class CoachingPurchaseSessionsActivityTest {
    private BackendServer server;
    private Accounts.Account ana;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        ana = TestBackend.logInMember(server);
        // These two sessions with a coach are the starting balance that every count assertion
        // builds on.
        server.coaching().sessionsBought(ana, 2, "kim", "Dating coach", null);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void addSessionsOpensTheSessionsPageAndAnUnpaidPurchaseAddsNothing() throws Exception {
        CoachingPurchaseSessionsActivity purchase = openedFromTheDashboard();
        String page = shadowOf((WebView) purchase.findViewById(R.id.matchWebView)).getLastLoadedUrl();
        // The loaded URL is fetched straight from the backend to check the package list, and the
        // URL itself is the failure message.
        assertTrue(page, TestBackend.page(server, "GET", page).contains("Three sessions $129.99"));

        // Without paymentsAccepted the same POST comes back as not completed, and the purchase
        // activity is left open.
        assertTrue(TestBackend.page(server, "POST", page + "&packageId=3").contains("Your payment was not completed"));
        assertFalse(purchase.isFinishing());
        assertEquals("2 sessions remaining", sessionsRemaining());
    }

    @Test
    public void aPaidPurchaseAddsTheSessionsAndGoesOnToTheDashboard() throws Exception {
        server.coaching().paymentsAccepted(ana);
        CoachingPurchaseSessionsActivity purchase = openedFromTheDashboard();
        WebView view = purchase.findViewById(R.id.matchWebView);
        String page = shadowOf(view).getLastLoadedUrl();

        String paid = TestBackend.page(server, "POST", page + "&packageId=3");
        assertTrue(paid, paid.contains("Sessions added"));
        // A true return means the app, not the web view, takes the dashboard link; idling then
        // lets the activity act on it.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://" + server.host() + "/coaching/dashboard"));
        ShadowLooper.idleMainLooper();

        assertTrue(purchase.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(purchase).getResultCode());
        assertEquals(CoachingDashboardActivity.class.getName(),
                shadowOf(purchase).getNextStartedActivity().getComponent().getClassName());
        // Package 3 adds three sessions to the two from setUp, so 2 + 3 = 5.
        assertEquals("5 sessions remaining", sessionsRemaining());
    }

    private CoachingPurchaseSessionsActivity openedFromTheDashboard() throws Exception {
        CoachingDashboardActivity dashboard = loadedDashboard();
        dashboard.findViewById(R.id.addSessionsButton).performClick();
        // getNextStartedActivityForResult reads intents started for a result, so this also checks
        // how the dashboard launches the purchase.
        ShadowActivity.IntentForResult opened = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(CoachingPurchaseSessionsActivity.class.getName(), opened.intent.getComponent().getClassName());
        return Robolectric.buildActivity(CoachingPurchaseSessionsActivity.class, opened.intent).setup().get();
    }

    private String sessionsRemaining() throws Exception {
        // A new dashboard is built for each read, so the count comes fresh from the server rather
        // than from an earlier screen.
        return ((TextView) loadedDashboard().findViewById(R.id.numSessionsRemainingTextView)).getText().toString();
    }

    private static CoachingDashboardActivity loadedDashboard() throws Exception {
        CoachingDashboardActivity activity = Robolectric.buildActivity(CoachingDashboardActivity.class).setup().get();
        TestBackend.await(() -> {
            // The main looper is idled inside the await condition, so work posted to it is applied
            // before each visibility check.
            ShadowLooper.idleMainLooper();
            return activity.findViewById(R.id.contentScrollView).getVisibility() == View.VISIBLE;
        });
        return activity;
    }
}
