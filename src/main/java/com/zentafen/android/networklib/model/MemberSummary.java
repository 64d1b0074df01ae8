/*
 * Gson-mapped, serializable record of one suggested member. Each JSON key fills one private field,
 * and the class exposes these only through read-only getters, with no setters.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A member as a list of suggestions shows them: handle, age, city, photo and presence.
 */
public class MemberSummary implements Serializable {
    @SerializedName("userId")
    private String userId;
    @SerializedName("handle")
    private String handle;
    @SerializedName("age")
    private int age;
    @SerializedName("location")
    private String location;
    @SerializedName("photoUrl")
    private String photoUrl;
    @SerializedName("isOnline")
    private boolean online;
    /**
     * Kept as the raw text from the JSON with no date parsing here, so callers must parse it
     * themselves.
     */
    @SerializedName("lastActiveDate")
    private String lastActiveDate;

    public String getUserId() {
        return userId;
    }

    /** The member's id (the encrypted user id). */
    public String getId() {
        // Returns the same field as getUserId, so both getters always give the same value.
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

    public String getPhotoUrl() {
        return photoUrl;
    }

    public boolean isOnline() {
        return online;
    }

    public String getLastActiveDate() {
        return lastActiveDate;
    }
}
