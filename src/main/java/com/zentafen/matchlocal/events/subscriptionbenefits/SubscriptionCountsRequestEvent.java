/*
 * Request with no fields for subscription counts; the explicit constructor does nothing that the
 * default one would not.
 */
package com.zentafen.matchlocal.events.subscriptionbenefits;

import com.zentafen.matchlocal.events.BaseRequestEvent;

public class SubscriptionCountsRequestEvent extends BaseRequestEvent<SubscriptionCountsResponseEvent> {

    public SubscriptionCountsRequestEvent() {
    }

}
