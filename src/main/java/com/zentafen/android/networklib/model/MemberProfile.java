package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * A member's profile as the screens keep it: who the member is and whether the profile shows in
 * search.
 */
public class MemberProfile {

    @SerializedName("userId")
    private String userId;
    @SerializedName("profileVisibility")
    private int profileVisibility;

    public String getUserId() {
        return userId;
    }

    public void setProfileVisibility(int profileVisibility) {
        this.profileVisibility = profileVisibility;
    }
}
