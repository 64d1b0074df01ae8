/*
 * Covers three Top Spot pieces inside the app: the second rate-card activity, the boost dialog
 * fragment, and the call-to-action fragment. setUp starts a backend and logs a member in, so the
 * rate card loads with that member's token; the other two tests need no server. The rate card
 * loads its offer URL only after the boost status arrives, and backing out of it without payment
 * finishes with result code 657. The dialog test checks that the three texts land in their views
 * and that the action button runs the callback and dismisses the dialog. The fragment test checks
 * event-bus registration across add and remove.
 */
package com.zentafen.matchlocal.flows.topspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The second Top Spot rate card (nothing in the program opens it: the test starts it), the boost
 * confirmation dialog and the empty Top Spot call-to-action page.
 */
@RunWith(RobolectricTestRunner.class)
public class TopSpotPurchaseActivityTest {
    /** A screen of the app that shows the dialog and the page. */
    public static class Host extends MatchActivity {
    }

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
    public void theRateCardOpensOnceTheBoostStatusIsInAndEndsUnpaid() throws Exception {
        TopSpotPurchaseActivity card = Robolectric.buildActivity(TopSpotPurchaseActivity.class).setup().get();
        WebView web = card.findViewById(R.id.match_web_view);
        // The offer URL is loaded only after the boost status comes back, so the test waits for
        // the first load.
        TestBackend.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        String offers = shadowOf(web).getLastLoadedUrl();
        // The URL must carry the logged-in member's token.
        assertTrue(offers, offers.contains("/subscribe/offers/topspotratecardmobile/?MobileToken=" + ApiClient.getInstance().getAuthToken()));

        // the member sends the offer's form: the stand-in's billing answers that nothing was paid
        shadowOf(web).getWebViewClient().onPageStarted(web, offers, null);
        // A POST to the offer URL returns the not-completed page, so nothing is bought.
        assertTrue(TestBackend.page(server, "POST", offers).contains("Payment not completed"));
        assertFalse(card.isFinishing());
        card.onBackPressed();
        assertTrue(card.isFinishing());
        // The back press finishes with the literal code 657 rather than RESULT_CANCELED; the cast
        // to Activity picks the shadowOf overload that returns ShadowActivity.
        assertEquals(657, shadowOf((Activity) card).getResultCode());
    }

    @Test
    public void theBoostDialogRunsItsActionUnderItsLabel() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Argument order, as the checks below trace it: description "Be seen first", cancel label
        // "Later", action label "Boost me".
        BoostDialogFragment dialog = BoostDialogFragment.newInstance("Be seen first", "Later", "Boost me");
        // A one-element array, because the lambda cannot assign a local boolean but can change an
        // element of a final array.
        boolean[] acted = {false};
        dialog.setActionCallback(() -> acted[0] = true);
        dialog.show(host.getSupportFragmentManager(), BoostDialogFragment.TAG);
        // show() commits asynchronously; idling makes getView() available.
        ShadowLooper.idleMainLooper();

        assertEquals("Be seen first", ((TextView) dialog.getView().findViewById(R.id.description)).getText().toString());
        Button action = dialog.getView().findViewById(R.id.action_button);
        assertEquals("Boost me", action.getText().toString());
        assertEquals("Later", ((Button) dialog.getView().findViewById(R.id.cancel_button)).getText().toString());
        // The click must both run the callback and dismiss the dialog, which the idle then
        // completes.
        action.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(acted[0]);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void theCallToActionPageHearsTheBus() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        TopSpotCTAHorizontalFragment page = new TopSpotCTAHorizontalFragment();
        // commitNow runs synchronously, so registration is checked right after add and again right
        // after remove: the fragment registers when added and unregisters when removed.
        host.getSupportFragmentManager().beginTransaction().add(page, "cta").commitNow();
        assertTrue(EventBus.getDefault().isRegistered(page));
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(page));
    }
}
