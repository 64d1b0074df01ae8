/*
 * Parameterless request for a subscription discount, answered by
 * SubscriptionDiscountResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class SubscriptionDiscountRequestEvent extends BaseRequestEvent<SubscriptionDiscountResponseEvent>{
}
