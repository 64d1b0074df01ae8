package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Another member's profile as the screens pass it around (between screens as a Serializable).
 */
public class Profile implements Serializable {
    @SerializedName("userId")
    private String userId;

    public String getUserId() {
        return userId;
    }

    /** The chosen bucket list answer ids, comma separated. */
    @SerializedName("bucketListAnswerIds")
    private String bucketListAnswerIds;

    public String getBucketListAnswerIds() {
        return bucketListAnswerIds;
    }
}
