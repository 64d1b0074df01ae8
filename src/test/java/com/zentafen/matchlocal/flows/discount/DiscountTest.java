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
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import io.realm.Realm;
import io.realm.RealmList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The inbox's discount row (a man without a subscription, in the subscription message test): it
 * opens the premium offer, whose button leads to the subscription rate card.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscountTest {
    private BackendServer server;
    private ActivityController<LandingActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(Realm::deleteAll);
        }
        Accounts.Account ana = server.accounts().create("ana@example.org", "secret1", "ana");
        Accounts.Account ben = server.accounts().create("ben@example.org", "secret2", "ben");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ben@example.org", "secret2"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + ben.userId
                + "\",\"handle\":\"ben\",\"gender\":\"Male\"}", CurrentUser.class));
        server.messaging().send(ana.userId, ben.userId, "Hi Ben");
        AbTest message = new AbTest();
        message.setName("android.subscription.message");
        message.setVariantName("test1");
        message.setIsInTest(true);
        AbTestFlags.saveAbTests(new AbTestResult(new RealmList<>(message)));
        // ben's counts as the app keeps them: one message received, free to answer
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            realm.copyToRealm(new Gson().fromJson("{\"messages\":{\"receivedCount\":1},"
                    + "\"replyForFreeMessages\":{\"receivedCount\":1}}", InteractionCounts.class));
            realm.commitTransaction();
        }
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.close();
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();
        }
    }

    @Test
    public void discountRowOpensThePremiumOfferAndItsRateCard() throws Exception {
        controller = Robolectric.buildActivity(LandingActivity.class).setup();
        LandingActivity activity = controller.get();
        activity.findViewById(R.id.containerMessages).performClick();
        TestBackend.await(() -> activity.findViewById(R.id.conversations_list_view) != null);
        RecyclerView list = activity.findViewById(R.id.conversations_list_view);
        TestBackend.await(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0
                && list.getAdapter().getItemViewType(0) == 1);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiscountActivity.class.getName(), offer.getComponent().getClassName());

        DiscountActivity screen = Robolectric.buildActivity(DiscountActivity.class, offer).setup().get();
        assertEquals(screen.getString(R.string.communications_premium_title),
                ((TextView) screen.findViewById(R.id.communications_discount_title)).getText().toString());
        // no promo code from the server: no percentage off is shown
        assertEquals(View.GONE, screen.findViewById(R.id.discount_25_percent_off).getVisibility());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.upgrade_now).performClick();
        assertEquals(SubscriptionActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
