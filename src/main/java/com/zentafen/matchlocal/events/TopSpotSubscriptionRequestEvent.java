/*
 * Carries the trial and billing day counts as public final fields.
 */
package com.zentafen.matchlocal.events;

public class TopSpotSubscriptionRequestEvent extends BaseRequestEvent<TopSpotSubscriptionResponseEvent> {

    public final int trialDays;
    public final int billingDays;

    public TopSpotSubscriptionRequestEvent(int trialDays, int billingDays) {
        this.trialDays = trialDays;
        this.billingDays = billingDays;
    }

    /**
     * Defaults to 30 trial days and 60 billing days.
     */
    public TopSpotSubscriptionRequestEvent() {
        this(30, 60);
    }
}
