package com.zentafen.matchlocal.flows.coaching.price;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.entitlements.Entitlement;
import com.zentafen.matchlocal.store.StoreClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The coaching price screen is injected by the application's component: its view model gets the
 * store's entitlements, so the offer shows only to a member the store has granted it.
 */
@RunWith(RobolectricTestRunner.class)
public class CoachingPriceActivityTest {

    private String shownOffer() {
        CoachingPriceActivity activity = Robolectric.buildActivity(CoachingPriceActivity.class).setup().get();
        return ((TextView) activity.findViewById(R.id.coachingPriceOfferTextView)).getText().toString();
    }

    @Test
    public void unpaidMemberIsToldTheOfferIsNotOpen() {
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.coaching_price_unavailable),
                shownOffer());
    }

    @Test
    public void memberGrantedCoachingSeesTheOffer() {
        new StoreClient(RuntimeEnvironment.getApplication()).recordPurchase(Entitlement.COACHING_PRICE.getKey());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.coaching_price_offer),
                shownOffer());
    }
}
