package com.zentafen.android.networklib.model.viewedme;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the members who viewed the current member's profile.
 */
public class ViewedMeResult {
    @SerializedName("profiles")
    private List<ViewedMeProfile> profiles;
    @SerializedName("totalCount")
    private int totalCount;

    public List<ViewedMeProfile> getProfiles() {
        return profiles;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
