/*
 * Checks the subscription benefits screen and its entry row on the Me tab against a backend with a
 * signed-in member. Purchases are recorded on the server before any screen is built, and the A/B
 * flag for benefits is saved before LandingActivity starts, so each screen reads that state on its
 * first load. The list test opens the screen twice: the first visit shows the new tags and posts a
 * viewed request, and a later visit must show them gone. tearDown closes the server and empties
 * the default Realm, so whatever the tests stored there does not carry over.
 */
package com.zentafen.matchlocal.flows.subscriptionbenefits;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.AbTest;
import com.zentafen.android.networklib.model.response.AbTestResult;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import io.realm.Realm;
import io.realm.RealmList;

/** The subscription benefits screen lists the member's benefits from the server; without a subscription, the zero state. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionBenefitsActivityTest {
    /**
     * Fresh backend per test, closed in tearDown.
     */
    private BackendServer server;
    /**
     * The signed-in member whose purchases drive the benefits shown.
     */
    private Accounts.Account ana;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        ana = TestBackend.signInMember(server);
    }

    @After
    public void tearDown() {
        server.close();
        // try-with-resources closes the Realm instance after the delete transaction.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(Realm::deleteAll);
        }
    }

    @Test
    public void aSubscribersMeTabShowsHerSubscriptionAndOpensItsBenefits() throws Exception {
        // Bought before LandingActivity is built, so the Me tab's subscription summary already
        // sees a subscriber.
        server.paid().recordPurchase(ana, "subscription", 1);
        AbTest benefits = new AbTest();
        benefits.setName("android.subscriptionbenefits");
        benefits.setVariantName("test1");
        benefits.setIsInTest(true);
        // The benefits test flag is saved before the landing screen starts, since the Me tab reads
        // flags when it builds.
        AbTestFlags.saveAbTests(new AbTestResult(new RealmList<>(benefits)));

        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // Opens the Me tab; idling the main looper lets its fragment attach before the row is
        // looked up.
        landing.findViewById(R.id.containerMe).performClick();
        ShadowLooper.idleMainLooper();
        View row = landing.findViewById(R.id.subscription_benefits);
        // the server's subscription summary: a premium member, with the benefits row
        TestBackend.await(() -> row.isShown() && landing.findViewById(R.id.subscriptionType).isShown());
        // The benefits row opens the benefits screen, captured as the next started activity.
        row.performClick();
        assertEquals(SubscriptionBenefitsActivity.class.getName(),
                shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMemberWithoutSubscriptionSeesTheZeroState() throws Exception {
        // No purchase has been recorded in this test, so the server's answer leads to the zero
        // state; the wait covers the asynchronous load.
        SubscriptionBenefitsActivity activity = Robolectric.buildActivity(SubscriptionBenefitsActivity.class).setup().get();
        TestBackend.await(() -> activity.findViewById(R.id.zero_state_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.benefits_list_layout).getVisibility());
    }

    @Test
    public void aSubscriberSeesTheBenefitsNewOnlyTheFirstTime() throws Exception {
        server.paid().recordPurchase(ana, "subscription", 1);

        RecyclerView list = open();
        assertEquals(4, list.getAdapter().getItemCount()); // header and three benefits
        // Child 1 is the first benefit, because child 0 is the header.
        assertEquals("Profile Pro Lite", text(list, 1, R.id.title));
        assertEquals("Use your Top Spot", text(list, 2, R.id.redeem_text));
        // On the first visit the benefit carries its new tag.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.new_tag).getVisibility());
        // The screen reports the benefits as viewed by posting to the server; the test waits until
        // that request is logged.
        TestBackend.await(() -> server.requests().contains("POST /api/subscriptionbenefits/viewed"));

        // the server marks them seen as it answers that request (on its own thread): a later visit shows none as new
        TestBackend.await(() -> {
            // Each poll builds a new screen; open() declares Exception, which the polled condition
            // cannot throw, so it is rethrown as an AssertionError.
            try {
                return open().getChildAt(1).findViewById(R.id.new_tag).getVisibility() == View.GONE;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Builds a fresh benefits screen, waits for the list layout to become visible, then measures
     * with 0 (unspecified) and lays out at 1080x1920 so the RecyclerView creates child views;
     * without the layout, getChildAt would return nothing.
     */
    private RecyclerView open() throws Exception {
        SubscriptionBenefitsActivity activity = Robolectric.buildActivity(SubscriptionBenefitsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.subscriptionBenefitsRecyclerView);
        TestBackend.await(() -> activity.findViewById(R.id.benefits_list_layout).getVisibility() == View.VISIBLE);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        // The row index is the child's position on screen, which matches the adapter position
        // because the list has just been laid out from the top.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
