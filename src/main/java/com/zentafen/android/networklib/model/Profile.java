package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Another member's profile as the screens pass it around (between screens as a Serializable).
 */
public class Profile implements Serializable {
    @SerializedName("userId")
    private String userId;
    @SerializedName("gender")
    private String gender;
    @SerializedName("handle")
    private String handle;
    @SerializedName("photoUrl")
    private String photoUrl;
    @SerializedName("lastSeen")
    private String lastSeen;

    public String getUserId() {
        return userId;
    }

    /** "Male" or "Female". */
    public String getGender() {
        return gender;
    }

    public String getHandle() {
        return handle;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getLastSeen() {
        return lastSeen;
    }

    /** The chosen bucket list answer ids, comma separated. */
    @SerializedName("bucketListAnswerIds")
    private String bucketListAnswerIds;

    public String getBucketListAnswerIds() {
        return bucketListAnswerIds;
    }

    @SerializedName("photoCount")
    private int photoCount;
    @SerializedName("pendingPhotoCount")
    private int pendingPhotoCount;
    @SerializedName("primaryPhotoGuid")
    private String primaryPhotoGuid;

    public int getPhotoCount() {
        return photoCount;
    }

    public int getPendingPhotoCount() {
        return pendingPhotoCount;
    }

    public String getPrimaryPhotoGuid() {
        return primaryPhotoGuid;
    }

    @SerializedName("stories")
    private UserStories userStories;

    public UserStories getUserStories() {
        return userStories;
    }
}
