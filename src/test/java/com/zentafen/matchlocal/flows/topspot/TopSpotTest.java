/*
 * Drives the Top Spot (boost) flows from LandingActivity's Me tab, and the other site's Top Spot
 * pages, against a fresh backend. Each test first shapes the member's Top Spot state on the server
 * through server.paid(), with purchases, used-up Top Spots, a running or an ended boost, or
 * profile views, and saves the boost-changes flag when needed, before building any screen. The
 * boostRow helper then waits until the row's title shows the state the server reported. Clicks
 * lead to a dialog, the rate card or the results screen, and some tests read the status back
 * through the Top Spot API to see what the server recorded. RemoteConfig.siteCode is static, so
 * tearDown sets it back to 1 after the tests that switch it.
 */
package com.zentafen.matchlocal.flows.topspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.display.RemoteConfig;
import com.zentafen.android.networklib.model.AbTest;
import com.zentafen.android.networklib.model.response.AbTestResult;
import com.zentafen.android.networklib.model.TopSpotStatus;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.flows.boost.BoostManager;
import com.zentafen.matchlocal.flows.boost.BoostResultsActivity;
import com.zentafen.matchlocal.flows.boost.BoostSummaryDialogFragment;
import com.zentafen.matchlocal.flows.boost.BoostTimerDialogFragment;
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

import io.realm.Realm;
import java.util.concurrent.TimeUnit;
import io.realm.RealmList;


/**
 * Top Spot (Boost) from the Me tab: a member with a Top Spot left starts it on the server; one with
 * none left is sent to the Top Spot rate card, which ends without a purchase; one whose boost runs
 * sees its time left and, on the results screen, who saw them meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
public class TopSpotTest {
    /**
     * Fresh backend per test, closed in tearDown.
     */
    private BackendServer server;
    /**
     * The logged-in member whose Top Spots and profile views are arranged on the server.
     */
    private Accounts.Account ana;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The default Realm is emptied before the login, so data cached by an earlier test in this
        // class is not read.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(Realm::deleteAll);
        }
        ana = TestBackend.logInMember(server);
        // what the launcher does at start: the boost controller (and its status cache) listens from then on
        BoostManager.INSTANCE.updateBoostWindow();
    }

    @After
    public void tearDown() {
        // siteCode is static and two tests set it to 2; without this reset, later tests would run
        // as the other site.
        RemoteConfig.siteCode = 1;
        server.close();
    }

    /** The Me tab with its boost row showing the server's Top Spot state. */
    private MeListItem boostRow(LandingActivity activity, String title) throws Exception {
        // Opens the Me tab and waits until the boost row is shown with the expected title;
        // getText() returns a CharSequence, hence contentEquals. The title tells the states apart:
        // boost_remaining, boost_boost_yourself, boost_get_boost, boost_time_remaining or
        // boost_summary_boost_summary.
        activity.findViewById(R.id.containerMe).performClick();
        ShadowLooper.idleMainLooper();
        MeListItem boost = activity.findViewById(R.id.getBoost);
        TestBackend.await(() -> boost.isShown() && title.contentEquals(boost.getTitleTextView().getText()));
        return boost;
    }

    @Test
    public void aTopSpotLeftStartsOnTheServer() throws Exception {
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // A member who has bought nothing has one Top Spot left, so the row uses the quantity
        // string for 1.
        MeListItem boost = boostRow(activity, activity.getResources().getQuantityString(R.plurals.boost_remaining, 1));

        boost.performClick();
        // The countdown dialog appears after the server starts the boost, so the test polls for an
        // appcompat AlertDialog that is showing.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.boost_countdown_text), message.getText().toString());

        // execute() runs the status call on the test thread, and body() gives the parsed status.
        TopSpotStatus status = ApiClient.getInstance().getTopSpotApi().getTopSpotStatus().execute().body();
        assertEquals(TopSpotStatus.TopSpotState.ACTIVE, status.getState());
        assertTrue(status.getCurrentTopSpot().isFree());
        // Starting used the free Top Spot, so bonus plus available adds up to 0 and the running
        // one is the free one.
        assertEquals(0, status.getBonusCount() + status.getAvailableCount());
    }

    @Test
    public void theBoostRowCountsTheTopSpotsLeft() throws Exception {
        AbTest changes = new AbTest();
        changes.setName("android.boost.changes");
        changes.setVariantName("test1");
        changes.setIsInTest(true);
        // The boost-changes flag is saved before LandingActivity is built, which gives the row the
        // boost_boost_yourself title with the count in its subtitle.
        AbTestFlags.saveAbTests(new AbTestResult(new RealmList<>(changes)));
        server.paid().recordPurchase(ana, "topspot", 2); // with the free one, three left

        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        MeListItem boost = boostRow(activity, activity.getString(R.string.boost_boost_yourself));
        assertEquals("3 Boosts left", boost.getSubtitleTextView().getText().toString());
    }

    @Test
    public void noTopSpotLeftOpensTheRateCardWhichEndsUnpaid() throws Exception {
        // Uses every Top Spot up before the landing screen starts, so the row shows
        // boost_get_boost.
        server.paid().useTopSpotsUp(ana);
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        MeListItem boost = boostRow(activity, activity.getString(R.string.boost_get_boost));

        boost.performClick();
        // With none left, the click starts TopSpotPurchaseView instead of showing a dialog.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopSpotPurchaseView.class.getName(), intent.getComponent().getClassName());
        TopSpotPurchaseView card = Robolectric.buildActivity(TopSpotPurchaseView.class, intent).setup().get();
        WebView web = card.findViewById(R.id.match_web_view);
        // Here the offer URL is read right after setup, without waiting.
        String offers = shadowOf(web).getLastLoadedUrl();
        assertTrue(offers, offers.contains("/subscribe/offers/topspotratecardmobile/?MobileToken=" + ApiClient.getInstance().getAuthToken()));

        // the member sends the offer's form: the stand-in's billing answers that nothing was paid
        shadowOf(web).getWebViewClient().onPageStarted(web, offers, null);
        assertTrue(TestBackend.page(server, "POST", offers).contains("Payment not completed"));
        assertFalse(card.isFinishing());
        card.onBackPressed();
        assertTrue(card.isFinishing());
        // Same literal 657 result as the other rate card, with the same cast for the shadowOf
        // overload.
        assertEquals(657, shadowOf((Activity) card).getResultCode());

        TopSpotStatus status = ApiClient.getInstance().getTopSpotApi().getTopSpotStatus().execute().body();
        // After an unpaid card the server still offers a Top Spot for sale.
        assertEquals(TopSpotStatus.TopSpotState.PURCHASABLE, status.getState());
    }

    @Test
    public void aRunningBoostShowsWhoSawTheMember() throws Exception {
        AbTest changes = new AbTest();
        changes.setName("android.boost.changes");
        changes.setVariantName("test1");
        changes.setIsInTest(true);
        AbTestFlags.saveAbTests(new AbTestResult(new RealmList<>(changes)));
        // The boost is started through the API before the landing screen is built, so the row
        // comes up in its time-remaining state.
        ApiClient.getInstance().getTopSpotApi().startTopSpot().execute();
        Accounts.Account cid = server.accounts().create("cid@example.org", "secret2", "cid");
        // Records cid as having seen the member while the boost runs; the call returns true once
        // the view is stored.
        assertTrue(server.paid().recordProfileView(ana, cid.userId, "cid", 31, "Austin", null));

        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        MeListItem boost = boostRow(activity, activity.getString(R.string.boost_time_remaining));
        boost.performClick();
        ShadowLooper.idleMainLooper();
        // The timer dialog is found through the parent fragment manager of the fragment holding
        // the row, under the tag from its Kotlin companion.
        BoostTimerDialogFragment timer = (BoostTimerDialogFragment) FragmentManager.findFragment(boost)
                .getParentFragmentManager().findFragmentByTag(BoostTimerDialogFragment.Companion.getDialogTag());
        timer.getView().findViewById(R.id.boost_timer_see_views).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BoostResultsActivity.class.getName(), intent.getComponent().getClassName());
        BoostResultsActivity results = Robolectric.buildActivity(BoostResultsActivity.class, intent).setup().get();
        TextView count = results.findViewById(R.id.boost_views_text);
        RecyclerView grid = results.findViewById(R.id.boost_result_recyclerview);
        // Results load asynchronously; the count text and the grid must both reflect the single
        // viewer.
        TestBackend.await(() -> "1 view".contentEquals(count.getText()) && grid.getChildCount() == 1);
        assertEquals("cid", ((TextView) grid.getChildAt(0).findViewById(R.id.boost_item_username_text_view)).getText().toString());
        // the boost runs: its time left counts down, no offer to go again yet
        TextView left = results.findViewById(R.id.boost_remaining_time);
        // Waits until the countdown has written any text at all.
        TestBackend.await(() -> left.length() > 0);
        // For up to 30 s of real time, each pass moves the main looper on by one second and sleeps
        // 10 ms so background work can deliver. The loop stops once the label is visible and
        // matches 29:00–30:59; a fresh half-hour boost shows "30:00" and then "29:59" after one
        // tick.
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end && !(left.getVisibility() == View.VISIBLE
                && left.getText().toString().matches("(29|30):\\d\\d"))) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the screen's countdown ticks each second
            Thread.sleep(10);
        }
        // The current text is the failure message, so a timeout shows what the label held.
        assertTrue(left.getText().toString(), left.getText().toString().matches("(29|30):\\d\\d"));
        assertEquals(View.VISIBLE, left.getVisibility());
        // While the boost runs, the buy or go-again button stays hidden.
        assertEquals(View.GONE, results.findViewById(R.id.boost_views_buy_or_go_again_button).getVisibility());
    }

    /** A boost that ended two hours ago, with the boost changes on; cid saw the member while it ran. */
    private Accounts.Account boostEndedTwoHoursAgo() throws Exception {
        // Same boost-changes flag as the other tests, saved before the caller builds a screen.
        AbTest changes = new AbTest();
        changes.setName("android.boost.changes");
        changes.setVariantName("test1");
        changes.setIsInTest(true);
        AbTestFlags.saveAbTests(new AbTestResult(new RealmList<>(changes)));
        Accounts.Account cid = server.accounts().create("cid@example.org", "secret2", "cid");
        // Two hours is 7,200,000 ms; cid is passed as the viewer recorded for that ended boost.
        server.paid().endedTopSpot(ana, TimeUnit.HOURS.toMillis(2), cid);
        return cid;
    }

    @Test
    public void aBoostEndedWithinADayShowsItsSummaryAndWhoSawTheMember() throws Exception {
        boostEndedTwoHoursAgo();
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // An ended boost gives the row the summary title.
        MeListItem boost = boostRow(activity, activity.getString(R.string.boost_summary_boost_summary));
        boost.performClick();
        ShadowLooper.idleMainLooper();
        // Unlike the timer dialog, the summary dialog is looked up in the row fragment's child
        // fragment manager.
        BoostSummaryDialogFragment summary = (BoostSummaryDialogFragment) FragmentManager.findFragment(boost)
                .getChildFragmentManager().findFragmentByTag(BoostSummaryDialogFragment.Companion.getDialogTag());
        summary.getView().findViewById(R.id.boost_summary_review_results).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BoostResultsActivity.class.getName(), intent.getComponent().getClassName());
        BoostResultsActivity results = Robolectric.buildActivity(BoostResultsActivity.class, intent).setup().get();
        TextView count = results.findViewById(R.id.boost_views_text);
        RecyclerView grid = results.findViewById(R.id.boost_result_recyclerview);
        TestBackend.await(() -> "1 view".contentEquals(count.getText()) && grid.getChildCount() == 1);
        // the boost is over: the offer to buy one shows
        View buy = results.findViewById(R.id.boost_views_buy_or_go_again_button);
        // Once the boost has ended, the buy button appears, which the test waits for.
        TestBackend.await(() -> buy.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aBoostStatusTheServerSendsBeforeTheResultsStartIsShown() throws Exception {
        boostEndedTwoHoursAgo();

        // The activity controller is handed to TestBackend.startedAfterTheReplies, so the screen
        // starts with the boost status already sent, and it must still show the buy button.
        BoostResultsActivity results = TestBackend.startedAfterTheReplies(Robolectric.buildActivity(BoostResultsActivity.class));

        // the boost is over: the offer to buy one shows
        View buy = results.findViewById(R.id.boost_views_buy_or_go_again_button);
        TestBackend.await(() -> buy.getVisibility() == View.VISIBLE);
    }

    @Test
    public void anotherSitesTopSpotPageShowsWhoSawTheMemberOfABoostEndedWithinADay() throws Exception {
        boostEndedTwoHoursAgo();
        RemoteConfig.siteCode = 2; // not the main site: the boost results are the Top Spot page
        // Registers Picasso's content provider in Robolectric so the Top Spot page can use
        // Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // A plain Activity is enough as the caller, since openPostPurchase only starts an intent
        // from it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BoostManager.INSTANCE.openPostPurchase(caller);

        Intent intent = shadowOf(caller).getNextStartedActivity();
        // With siteCode 2, the post-purchase screen is TopSpotPostPurchase rather than
        // BoostResultsActivity.
        assertEquals(TopSpotPostPurchase.class.getName(), intent.getComponent().getClassName());
        TopSpotPostPurchase results = Robolectric.buildActivity(TopSpotPostPurchase.class, intent).setup().get();
        TextView seen = results.findViewById(R.id.how_many_views);
        TextView buy = results.findViewById(R.id.buy_more_btn);
        // One viewer gives "1 person saw you", and with none left the button uses the zero-left
        // label.
        TestBackend.await(() -> "1 person saw you".contentEquals(seen.getText())
                && results.getString(R.string.topspot_buy_more_zero_left_v2).contentEquals(buy.getText()));
        assertFalse(results.isFinishing());
    }

    @Test
    public void anotherSitesTopSpotPageGoesAgainWithATopSpotLeftAndShowsItLive() throws Exception {
        boostEndedTwoHoursAgo();
        // One bought Top Spot is what makes the button read "Buy more (1 left)".
        server.paid().recordPurchase(ana, "topspot", 1);
        RemoteConfig.siteCode = 2;
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BoostManager.INSTANCE.openPostPurchase(caller);
        TopSpotPostPurchase results = Robolectric.buildActivity(TopSpotPostPurchase.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView again = results.findViewById(R.id.buy_more_btn);
        TestBackend.await(() -> "Buy more (1 left)".contentEquals(again.getText()));

        // The click starts a new Top Spot on the server, closes this page and opens TopSpotLive.
        again.performClick();
        TestBackend.await(results::isFinishing);
        Intent intent = shadowOf(results).getNextStartedActivity();
        assertEquals(TopSpotLive.class.getName(), intent.getComponent().getClassName());
        TopSpotStatus status = ApiClient.getInstance().getTopSpotApi().getTopSpotStatus().execute().body();
        assertEquals(TopSpotStatus.TopSpotState.ACTIVE, status.getState());
        // The new Top Spot is the bought one, not a free one.
        assertFalse(status.getCurrentTopSpot().isFree());

        // the live page counts the new Top Spot's half hour down
        TopSpotLive live = Robolectric.buildActivity(TopSpotLive.class, intent).setup().get();
        // The live page's label must reach 29:00–30:59 by the same one-second ticking loop as
        // above.
        TextView left = live.findViewById(R.id.time_remaining);
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end && !left.getText().toString().matches("(29|30):\\d\\d")) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(10);
        }
        assertTrue(left.getText().toString(), left.getText().toString().matches("(29|30):\\d\\d"));
        // The live page stays open while the countdown runs.
        assertFalse(live.isFinishing());
    }
}
