package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A member's profile as the profile calls answer it.
 */
public class MemberProfile implements Serializable {
    @SerializedName("displayName")
    private String displayName;

    public String getDisplayName() {
        return displayName;
    }
}
