/*
 * Holds one viewer entry from the Boost results reply, read-only, with several fields stored under
 * names that differ from their serialized keys.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * One member who saw the user's profile during a Boost, as listed on the Boost results screen.
 */
public class TopSpotImpressionItem {
    /**
     * The id is read from encryptedUserId, the username from handle, imageUrl from photoUrl and
     * viewedAt from impressionDate.
     */
    @SerializedName("encryptedUserId")
    private String id;
    @SerializedName("handle")
    private String username;
    /**
     * Age is a boxed Integer, so it is null when the reply leaves it out, unlike the primitive
     * superLike, which then reads false.
     */
    @SerializedName("age")
    private Integer age;
    @SerializedName("location")
    private String location;
    @SerializedName("superLike")
    private boolean superLike;
    @SerializedName("photoUrl")
    private String imageUrl;
    @SerializedName("source")
    private String source;
    /**
     * Both dates stay the strings the server sent; nothing here parses them.
     */
    @SerializedName("impressionDate")
    private String viewedAt;
    @SerializedName("lastActiveDate")
    private String lastActiveDate;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public Integer getAge() {
        return age;
    }

    public String getLocation() {
        return location;
    }

    public boolean getSuperLike() {
        return superLike;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSource() {
        return source;
    }

    public String getViewedAt() {
        return viewedAt;
    }

    public String getLastActiveDate() {
        return lastActiveDate;
    }
}
