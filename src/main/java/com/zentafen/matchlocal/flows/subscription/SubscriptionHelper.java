package com.zentafen.matchlocal.flows.subscription;

import android.content.Context;

import com.zentafen.android.networklib.model.response.SubscriptionStatus;
import com.zentafen.matchlocal.preferences.AppPreferences;

/**
 * Reads the member's subscription state as SubscriptionManager last stored it.
 */
public final class SubscriptionHelper {

    private SubscriptionHelper() {
    }

    /**
     * True when the last subscription status from the server says subscribed; false before any.
     */
    public static boolean isSubscribed(Context context) {
        SubscriptionStatus status = AppPreferences.getSubscriptionStatus();
        return status != null && status.isSubscribed();
    }

    public static boolean isRffUpsellEligible(Context context) {
        return SubscriptionNavigator.isRffAvailable(context);
    }
}
