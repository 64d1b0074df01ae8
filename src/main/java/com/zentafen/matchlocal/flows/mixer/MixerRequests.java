package com.zentafen.matchlocal.flows.mixer;

import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.MixerLikeRequestEvent;
import com.zentafen.matchlocal.events.MixerPassRequestEvent;
import com.zentafen.matchlocal.events.onepush.OnePushRequestEvent;

/**
 * The mixer's server calls, registered with the request layer at start: the one-push search (the
 * cards: the request names only how many) and the like or pass of a card's member.
 */
public final class MixerRequests {
    /** The search's own order (its first order code), as the search screen's default. */
    private static final int ORDER_BY_DEFAULT = 1;
    /** All members, not only those who liked the member. */
    private static final int ALL_MEMBERS = 0;

    private MixerRequests() {
    }

    public static void register() {
        ApiRequests.register(OnePushRequestEvent.class, (client, request) -> client.getOnePushSearchApi()
                .getOnePushSearchResults(ORDER_BY_DEFAULT, ALL_MEMBERS, request.getPushCount()));
        ApiRequests.register(MixerLikeRequestEvent.class, (client, request) -> client.getInterestsApi()
                .sendInterest(request.getUserId(), request.getInterestType(), request.getOriginType()));
        ApiRequests.register(MixerPassRequestEvent.class, (client, request) -> client.getInterestsApi()
                .sendInterest(request.getUserId(), request.getInterestType(), request.getOriginType()));
    }
}
