package com.zentafen.matchlocal.flows.topspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.TopSpotStatus;
import com.zentafen.matchlocal.flows.boost.BoostManager;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.me.MeListItem;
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


/**
 * Top Spot (Boost) from the Me tab: a member with a Top Spot left starts it on the server; one with
 * none left is sent to the Top Spot rate card, which ends without a purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class TopSpotTest {
    private BackendServer server;
    private Accounts.Account ana;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        ana = TestBackend.signInMember(server);
        // what the launcher does at start: the boost controller (and its status cache) listens from then on
        BoostManager.INSTANCE.updateBoostWindow();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** The Me tab with its boost row showing the server's Top Spot state. */
    private MeListItem boostRow(LandingActivity activity, String title) throws Exception {
        activity.findViewById(R.id.containerMe).performClick();
        ShadowLooper.idleMainLooper();
        MeListItem boost = activity.findViewById(R.id.getBoost);
        TestBackend.await(() -> boost.isShown() && title.contentEquals(boost.getTitleTextView().getText()));
        return boost;
    }

    @Test
    public void aTopSpotLeftStartsOnTheServer() throws Exception {
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        MeListItem boost = boostRow(activity, activity.getResources().getQuantityString(R.plurals.boost_remaining, 1));

        boost.performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.boost_countdown_text), message.getText().toString());

        TopSpotStatus status = ApiClient.getInstance().getTopSpotApi().getTopSpotStatus().execute().body();
        assertEquals(TopSpotStatus.TopSpotState.ACTIVE, status.getState());
        assertTrue(status.getCurrentTopSpot().isFree());
        assertEquals(0, status.getBonusCount() + status.getAvailableCount());
    }

    @Test
    public void noTopSpotLeftOpensTheRateCardWhichEndsUnpaid() throws Exception {
        server.paid().useTopSpotsUp(ana);
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        MeListItem boost = boostRow(activity, activity.getString(R.string.boost_get_boost));

        boost.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopSpotPurchaseView.class.getName(), intent.getComponent().getClassName());
        TopSpotPurchaseView card = Robolectric.buildActivity(TopSpotPurchaseView.class, intent).setup().get();
        WebView web = card.findViewById(R.id.match_web_view);
        String offers = shadowOf(web).getLastLoadedUrl();
        assertTrue(offers, offers.contains("/subscribe/offers/topspotratecardmobile/?MobileToken=tok7"));

        // the member sends the offer's form: the stand-in's billing answers that nothing was paid
        shadowOf(web).getWebViewClient().onPageStarted(web, offers, null);
        assertTrue(TestBackend.page(server, "POST", offers).contains("Payment not completed"));
        assertFalse(card.isFinishing());
        card.onBackPressed();
        assertTrue(card.isFinishing());
        assertEquals(657, shadowOf((Activity) card).getResultCode());

        TopSpotStatus status = ApiClient.getInstance().getTopSpotApi().getTopSpotStatus().execute().body();
        assertEquals(TopSpotStatus.TopSpotState.PURCHASABLE, status.getState());
    }
}
