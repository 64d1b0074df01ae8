package com.zentafen.android.networklib.model.interests;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * The number of likes the current member has received; stored (Realm, one object) for the likes
 * header of members without a subscription.
 */
public class InterestsSummary extends RealmObject {

    @SerializedName("totalInterestsCount")
    private int totalInterestsCount;

    public int getTotalInterestsCount() {
        return totalInterestsCount;
    }

    public void setTotalInterestsCount(int totalInterestsCount) {
        this.totalInterestsCount = totalInterestsCount;
    }
}
