package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.response.AttributesResult;

/**
 * Reply body of the request event of the same name: the member's subscription tier.
 */
public class SubscriptionSummary extends AttributesResult {
    @SerializedName("isPremium")
    private boolean premium;
    @SerializedName("isElite")
    private boolean elite;

    public boolean isPremium() {
        return premium;
    }

    public boolean isElite() {
        return elite;
    }
}
