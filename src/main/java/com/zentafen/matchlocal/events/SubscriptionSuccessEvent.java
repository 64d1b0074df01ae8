package com.zentafen.matchlocal.events;

/**
 * Posted when an add-on purchase (private mode) was confirmed by its receipt.
 */
public class SubscriptionSuccessEvent {
}
