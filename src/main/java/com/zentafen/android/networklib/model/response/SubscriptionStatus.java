/*
 * Maps four keys of a subscription reply onto fields that its getters return unchanged.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the member holds a subscription, on which site, and whether it renews.
 */
public class SubscriptionStatus extends AttributesResult {
    /**
     * Each boolean is false when its key is missing, so an absent field reads as not subscribed,
     * no paid access and not renewing.
     */
    @SerializedName("isSubscribed")
    private boolean subscribed;
    @SerializedName("hasPaidAccess")
    private boolean paidAccess;
    @SerializedName("isAutoRenewing")
    private boolean autoRenewing;
    /**
     * Zero when the key is missing.
     */
    @SerializedName("siteId")
    private int siteId;

    public boolean isSubscribed() {
        return subscribed;
    }

    public boolean hasPaidAccess() {
        return paidAccess;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public int getSiteId() {
        return siteId;
    }
}
