package com.zentafen.matchlocal.flows.subscription;

import android.app.Activity;
import android.content.Context;

/**
 * Opens the purchase screens of the add-ons and tells whether the reply-for-free offer is open.
 */
public final class SubscriptionNavigator {

    private SubscriptionNavigator() {
    }

    /**
     * The phone add-on rate card, for a subscriber who does not have the add-on yet.
     */
    public static void launchAddOnPurchase(Activity activity) {
        SubscriptionManager.startMatchTalkPurchase(activity);
    }

    /**
     * True while the server reports the reply-for-free offer for the member.
     */
    public static boolean isRffAvailable(Context context) {
        return SubscriptionManager.getReplyForFreeStatus(context);
    }
}
