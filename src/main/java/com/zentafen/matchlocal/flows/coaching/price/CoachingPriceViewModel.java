package com.zentafen.matchlocal.flows.coaching.price;

import androidx.lifecycle.ViewModel;

import com.zentafen.matchlocal.analytics.TrackingUtils;
import com.zentafen.matchlocal.entitlements.Entitlement;
import com.zentafen.matchlocal.entitlements.EntitlementsProvider;

import javax.inject.Inject;

/**
 * The coaching price screen: whether the coaching offer is open to the member (the store grants
 * it), and the page view and exit it reports.
 */
public class CoachingPriceViewModel extends ViewModel {

    static final String PAGE = "_Coaching_Price_viewed";
    static final String EXIT = "_Coaching_Price_Exit";

    private final EntitlementsProvider entitlementsProvider;
    private final TrackingUtils trackingUtils;

    @Inject
    public CoachingPriceViewModel(EntitlementsProvider entitlementsProvider, TrackingUtils trackingUtils) {
        this.entitlementsProvider = entitlementsProvider;
        this.trackingUtils = trackingUtils;
    }

    public boolean isOfferAvailable() {
        return entitlementsProvider.getEntitlement(Entitlement.COACHING_PRICE).isEnabled();
    }

    public void onShown() {
        trackingUtils.trackPageView(PAGE);
    }

    public void onClosed() {
        trackingUtils.trackUserAction(EXIT);
        trackingUtils.endPageView();
    }
}
