/*
 * Parameterless request for subscription status, answered by SubscriptionStatusResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class SubscriptionStatusRequestEvent extends BaseRequestEvent<SubscriptionStatusResponseEvent> {
}
