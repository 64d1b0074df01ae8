/*
 * Request with no fields for the subscription summary, answered by
 * SubscriptionSummaryResponseEvent.
 */
package com.zentafen.matchlocal.events.subscriptionbenefits;

import com.zentafen.matchlocal.events.BaseRequestEvent;

public class SubscriptionSummaryRequestEvent extends BaseRequestEvent<SubscriptionSummaryResponseEvent> {
}
