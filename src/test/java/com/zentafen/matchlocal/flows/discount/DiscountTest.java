/*
 * Checks the inbox's discount row for ben, a member without a subscription, against a TestBackend.
 * setUp clears Realm, creates ana and ben, signs ben in, has ana message him, puts him in the
 * test1 variant of the subscription message A/B test and stores his interaction counts in Realm.
 * Both tests build LandingActivity, open the messages tab and wait for the row. The first test
 * also posts a discount request on EventBus before launch, with onDiscount storing the reply, so
 * the row can show a percentage. tearDown unregisters, clears the stored promo, destroys the
 * activity, closes the server and empties Realm.
 */
package com.zentafen.matchlocal.flows.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.AbTest;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.interactions.InteractionCounts;
import com.zentafen.android.networklib.model.response.AbTestResult;
import com.zentafen.matchlocal.analytics.Preferences;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.events.SubscriptionDiscountRequestEvent;
import com.zentafen.matchlocal.events.SubscriptionDiscountResponseEvent;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import io.realm.Realm;
import io.realm.RealmList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The inbox's discount row (a man without a subscription, in the subscription message test): it
 * tells the discount the server offers the member, and opens the premium offer, whose button leads
 * to the subscription rate card.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscountTest {
    private BackendServer server;
    private ActivityController<LandingActivity> controller;
    private Accounts.Account ben;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        try (Realm realm = Realm.getDefaultInstance()) {
            // Realm is emptied before seeding, so the inbox sees only the objects this setUp
            // stores.
            realm.executeTransaction(Realm::deleteAll);
        }
        Accounts.Account ana = server.accounts().create("ana@example.org", "secret1", "ana");
        ben = server.accounts().create("ben@example.org", "secret2", "ben");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ben@example.org", "secret2"));
        // The JSON adds gender Male to the id and handle.
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + ben.userId
                + "\",\"handle\":\"ben\",\"gender\":\"Male\"}", CurrentUser.class));
        server.messaging().send(ana.userId, ben.userId, "Hi Ben");
        AbTest message = new AbTest();
        message.setName("android.subscription.message");
        message.setVariantName("test1");
        message.setIsInTest(true);
        // A single A/B test record is saved: name android.subscription.message, variant test1,
        // marked as in the test.
        AbTestFlags.saveAbTests(new AbTestResult(new RealmList<>(message)));
        // ben's counts as the app keeps them: one message received, free to answer
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            // copyToRealm needs an open write transaction, which beginTransaction opens and
            // commitTransaction closes.
            realm.copyToRealm(new Gson().fromJson("{\"messages\":{\"receivedCount\":1},"
                    + "\"replyForFreeMessages\":{\"receivedCount\":1}}", InteractionCounts.class));
            realm.commitTransaction();
        }
    }

    @After
    public void tearDown() {
        // The second test never registers; greenrobot EventBus only logs a warning when
        // unregistering a subscriber it does not know.
        EventBus.getDefault().unregister(this);
        // the preferences object outlives the test's application: no promo left for the next test
        Preferences.getInstance(RuntimeEnvironment.getApplication()).putString("sub.discount.promo", "");
        // Each test assigns controller, so no null check is made here.
        controller.pause().stop().destroy();
        server.close();
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();
        }
    }

    /** The discount the server offers, stored as the launch screen stores it. */
    @Subscribe
    public void onDiscount(SubscriptionDiscountResponseEvent reply) {
        // DiscountHandler keeps the result, which the first test polls through getDiscountPercent.
        DiscountHandler.handleDiscountResponse(reply);
    }

    @Test
    public void discountRowTellsTheDiscountTheServerOffers() throws Exception {
        // The first test expects DiscountHandler to report 25 for this code.
        server.paid().setDiscountCode(ben, "1217");
        // Registering before posting makes sure the reply event reaches onDiscount.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new SubscriptionDiscountRequestEvent());
        // The percentage is awaited before the activity is built, so the inbox built at launch can
        // already see it.
        TestBackend.await(() -> DiscountHandler.getDiscountPercent() == 25);

        controller = Robolectric.buildActivity(LandingActivity.class).setup();
        LandingActivity activity = controller.get();
        // Tapping the messages container switches to the inbox; the list view and then the row are
        // awaited.
        activity.findViewById(R.id.containerMessages).performClick();
        TestBackend.await(() -> activity.findViewById(R.id.conversations_list_view) != null);
        RecyclerView list = activity.findViewById(R.id.conversations_list_view);
        TestBackend.await(() -> discountRow(list) != null);
        assertEquals("Save 25% on a subscription today",
                ((TextView) discountRow(list).findViewById(R.id.latestMessage)).getText().toString());
    }

    /** The inbox's discount row once shown (it is dated now: a message of the same second may come first). */
    private static View discountRow(RecyclerView list) {
        // The first position of view type 1 that has a bound holder is returned.
        // findViewHolderForAdapterPosition gives null for a position with no bound view, so such a
        // position is skipped and the caller's await tries again.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (list.getAdapter().getItemViewType(i) == 1 && row != null) {
                return row.itemView;
            }
        }
        return null;
    }

    @Test
    public void discountRowOpensThePremiumOfferAndItsRateCard() throws Exception {
        // No discount code is set or requested here, and tearDown cleared any stored promo, so the
        // offer has no percentage.
        controller = Robolectric.buildActivity(LandingActivity.class).setup();
        LandingActivity activity = controller.get();
        activity.findViewById(R.id.containerMessages).performClick();
        TestBackend.await(() -> activity.findViewById(R.id.conversations_list_view) != null);
        RecyclerView list = activity.findViewById(R.id.conversations_list_view);
        TestBackend.await(() -> discountRow(list) != null);

        discountRow(list).performClick();
        // The click is recorded as a started intent, not launched.
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiscountActivity.class.getName(), offer.getComponent().getClassName());

        // The offer screen is built from the recorded intent, so it gets exactly the extras the
        // row sent; the greeting is expected to carry ben's handle.
        DiscountActivity screen = Robolectric.buildActivity(DiscountActivity.class, offer).setup().get();
        assertEquals(screen.getString(R.string.communications_premium_title),
                ((TextView) screen.findViewById(R.id.communications_discount_title)).getText().toString());
        assertEquals("ben, your messages are waiting",
                ((TextView) screen.findViewById(R.id.communications_discount_text_1)).getText().toString());
        // no promo code from the server: no percentage off is shown
        assertEquals(View.GONE, screen.findViewById(R.id.discount_25_percent_off).getVisibility());
        // With no promo the screen still stays open.
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.upgrade_now).performClick();
        assertEquals(SubscriptionActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
