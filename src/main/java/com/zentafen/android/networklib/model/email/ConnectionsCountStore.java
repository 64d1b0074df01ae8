package com.zentafen.android.networklib.model.email;

import io.realm.RealmObject;

/**
 * The member's connection counters as last stored: profile views (new and total), new
 * subscription benefit grants, and the inbox's new messages and among them the ones free to read
 * (reply for free).
 */
public class ConnectionsCountStore extends RealmObject {
    private int newViewedCount;
    private int totalViewedCount;
    private int newSubscriptionBenefitGrantCount;
    private int newMessagesCount;
    private int newFreeCount;
    // The subscriber inbox's two tabs: conversations its smart filter lets through, and the rest.
    private int totalPreferredCount;
    private int totalOtherCount;
    private int newPreferredCount;
    private int newOtherCount;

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

    public int getNewMessagesCount() {
        return newMessagesCount;
    }

    public int getNewFreeCount() {
        return newFreeCount;
    }

    public void setMessageCounts(int newMessagesCount, int newFreeCount) {
        this.newMessagesCount = newMessagesCount;
        this.newFreeCount = newFreeCount;
    }

    public void setInboxCounts(int totalPreferredCount, int totalOtherCount, int newPreferredCount, int newOtherCount) {
        this.totalPreferredCount = totalPreferredCount;
        this.totalOtherCount = totalOtherCount;
        this.newPreferredCount = newPreferredCount;
        this.newOtherCount = newOtherCount;
    }

    public int getTotalPreferredCount() {
        return totalPreferredCount;
    }

    public int getTotalOtherCount() {
        return totalOtherCount;
    }

    public int getNewPreferredCount() {
        return newPreferredCount;
    }

    public int getNewOtherCount() {
        return newOtherCount;
    }
}
