/*
 * Renewal upsell request with no fields, answered by an ApplyUpsellResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class ApplyRenewalUpsellRequestEvent extends BaseRequestEvent<ApplyUpsellResponseEvent> {
}
