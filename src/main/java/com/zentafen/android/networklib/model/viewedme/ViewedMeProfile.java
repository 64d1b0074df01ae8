/*
 * Gson fills these fields from the reply's keys and Realm stores the same object, so one class
 * serves both the network reply and the local copy.
 */
package com.zentafen.android.networklib.model.viewedme;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A member who viewed the current member's profile, as the server lists it and the who-viewed-me
 * screen stores it (Realm, keyed by the member id).
 */
public class ViewedMeProfile extends RealmObject {
    /**
     * Realm keeps at most one stored profile per userId value.
     */
    @PrimaryKey
    @SerializedName("userId")
    private String userId;
    @SerializedName("handle")
    private String handle;
    /**
     * Zero when the key is missing.
     */
    @SerializedName("age")
    private int age;
    @SerializedName("location")
    private String location;
    @SerializedName("primaryPhotoUri")
    private String primaryPhotoUri;
    /**
     * Every boolean below is false when its key is missing from the reply.
     */
    @SerializedName("isUserProfileVisible")
    private boolean userProfileVisible;
    @SerializedName("isNewConnection")
    private boolean newConnection;
    @SerializedName("isSuperLikeReceived")
    private boolean superLikeReceived;
    /**
     * The only field with a setter, so it is the one value the app changes after parsing; on a
     * stored Realm object that change needs a write transaction.
     */
    @SerializedName("canSendUserLike")
    private boolean canSendUserLike;
    @SerializedName("isOnline")
    private boolean online;
    /**
     * Both dates stay as the reply's raw strings; nothing here parses or checks their format.
     */
    @SerializedName("lastActiveDate")
    private String lastActiveDate;
    @SerializedName("latestInteractionDate")
    private String latestInteractionDate;

    public String getUserId() {
        return userId;
    }

    public String getHandle() {
        return handle;
    }

    public int getAge() {
        return age;
    }

    public String getLocation() {
        return location;
    }

    public String getPrimaryPhotoUri() {
        return primaryPhotoUri;
    }

    public boolean isUserProfileVisible() {
        return userProfileVisible;
    }

    public boolean isNewConnection() {
        return newConnection;
    }

    public boolean isSuperLikeReceived() {
        return superLikeReceived;
    }

    public boolean isCanSendUserLike() {
        return canSendUserLike;
    }

    public void setCanSendUserLike(boolean canSendUserLike) {
        this.canSendUserLike = canSendUserLike;
    }

    public boolean isOnline() {
        return online;
    }

    public String getLastActiveDate() {
        return lastActiveDate;
    }

    public String getLatestInteractionDate() {
        return latestInteractionDate;
    }
}
