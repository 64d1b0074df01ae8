package com.zentafen.matchlocal.flows.me;

import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.ProfileProLiteRedemptionsRequestEvent;
import com.zentafen.matchlocal.events.RedeemProfileProLiteRequestEvent;
import com.zentafen.matchlocal.events.subscriptionbenefits.SubscriptionSummaryRequestEvent;

/**
 * The server calls of the Me tab, registered with the request layer at start: Profile Pro Lite
 * redemptions (read and redeem) and the subscription summary.
 */
public final class MeRequests {

    /** The Me tab only asks whether any redemption is open. */
    private static final int MAX_REDEMPTIONS = 1;

    private MeRequests() {
    }

    public static void register() {
        ApiRequests.register(ProfileProLiteRedemptionsRequestEvent.class, (client, request) ->
                client.getProfileApi().getProfileProLiteRedemptions(MAX_REDEMPTIONS));
        ApiRequests.register(RedeemProfileProLiteRequestEvent.class, (client, request) ->
                client.getProfileApi().redeemProfileProLite());
        ApiRequests.register(SubscriptionSummaryRequestEvent.class, (client, request) ->
                client.getSubscriptionApi().getSubscriptionSummary());
    }
}
