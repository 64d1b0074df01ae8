package com.zentafen.android.networklib.model.realm;

import io.realm.RealmObject;

/**
 * The member's connection counters as last stored: profile views (new and total) and new
 * subscription benefit grants.
 */
public class ConnectionsCountStore extends RealmObject {
    private int newViewedCount;
    private int totalViewedCount;
    private int newSubscriptionBenefitGrantCount;

    public int getNewViewedCount() {
        return newViewedCount;
    }

    public void setNewViewedCount(int newViewedCount) {
        this.newViewedCount = newViewedCount;
    }

    public int getTotalViewedCount() {
        return totalViewedCount;
    }

    public void setTotalViewedCount(int totalViewedCount) {
        this.totalViewedCount = totalViewedCount;
    }

    public int getNewSubscriptionBenefitGrantCount() {
        return newSubscriptionBenefitGrantCount;
    }

    public void setNewSubscriptionBenefitGrantCount(int newSubscriptionBenefitGrantCount) {
        this.newSubscriptionBenefitGrantCount = newSubscriptionBenefitGrantCount;
    }
}
