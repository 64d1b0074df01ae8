/*
 * Describes one profile entry with capitalised JSON keys, readable both through public fields and
 * through matching getters.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SpotlightProfile implements Serializable {

    /**
     * The JSON keys start with a capital letter, so each field relies on its SerializedName to
     * bind. Without it, Gson would look for the lowercase field name.
     */
    @SerializedName("Age")
    public int age;
    /**
     * Kept as text as received, not as a number or a date.
     */
    @SerializedName("DaysAgo")
    public String daysAgo;
    @SerializedName("EncryptedUserId")
    public String encryptedUserId;
    @SerializedName("Handle")
    public String handle;
    @SerializedName("ImageUrl")
    public String imageUrl;
    @SerializedName("Location")
    public String location;
    /**
     * Primitive fields fall back to false or 0 when their key is missing, so an absent flag reads
     * the same as a false one.
     */
    @SerializedName("ProfileOn")
    public boolean profileOn;
    @SerializedName("UserId")
    public int userId;

    public int getAge() {
        return age;
    }

    public String getDaysAgo() {
        return daysAgo;
    }

    public String getEncryptedUserId() {
        return encryptedUserId;
    }

    public String getHandle() {
        return handle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLocation() {
        return location;
    }

    public boolean getProfileOn() {
        return profileOn;
    }

    public int getUserId() {
        return userId;
    }

}
