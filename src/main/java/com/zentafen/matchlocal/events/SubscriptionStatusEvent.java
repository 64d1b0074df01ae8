package com.zentafen.matchlocal.events;

/**
 * Posted when the member's reply-for-free state changed after a purchase.
 */
public class SubscriptionStatusEvent {
}
