/*
 * Holds one user's entry in search results as a Realm record that Gson fills straight from the
 * JSON response. Each field's SerializedName gives its JSON key, while Realm stores and queries
 * the column under the Java field name, so the two names can differ. The class has no logic beyond
 * plain getters and setters, so stored values are exactly what was parsed, and dates and location
 * stay raw strings. Records are keyed by user id, so at most one row per user can exist and an
 * update-style write for a known id replaces it.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SearchProfile extends RealmObject {

    /**
     * The primary key must be unique; Realm matches on it when a write replaces an existing row,
     * and a plain insert of an id already stored fails instead of adding a duplicate.
     */
    @PrimaryKey
    @SerializedName(value = "userId")
    private String userId;

    /**
     * rank and reverseRank are stored as given; nothing in this class relates one to the other or
     * checks a range.
     */
    @SerializedName(value = "rank")
    private int rank;

    @SerializedName(value = "reverseRank")
    private int reverseRank;

    /**
     * Gson's int parsing rejects a fractional JSON number, so this and the other int fields must
     * arrive as whole numbers or parsing of the whole profile fails.
     */
    @SerializedName(value = "distance")
    private int distance;

    /**
     * The JSON key isTopSpot maps to the field topSpot, so Realm queries must use "topSpot", while
     * the other is-prefixed booleans keep the prefix in their column names.
     */
    @SerializedName(value = "isTopSpot")
    private boolean topSpot;

    /**
     * Numeric codes such as gender and primaryPhotoUriType are not interpreted here. A key missing
     * from the JSON leaves the int at 0 and a boolean at false, so an absent value cannot be told
     * apart from a real zero or false.
     */
    @SerializedName(value = "gender")
    private int gender;

    @SerializedName(value = "age")
    private int age;

    @SerializedName(value = "handle")
    private String handle;

    @SerializedName(value = "primaryPhotoUri")
    private String primaryPhotoUri;

    @SerializedName(value = "primaryPhotoId")
    private String primaryPhotoId;

    @SerializedName(value = "primaryPhotoUriType")
    private int primaryPhotoUriType;

    @SerializedName(value = "photoCount")
    private int photoCount;

    @SerializedName(value = "isAvailableForChat")
    private boolean isAvailableForChat;

    @SerializedName(value = "isProfileHighlighted")
    private boolean isProfileHighlighted;

    @SerializedName(value = "isUserProfileVisible")
    private boolean isUserProfileVisible;

    @SerializedName(value = "isNew")
    private boolean isNew;

    @SerializedName(value = "isOnline")
    private boolean isOnline;

    /**
     * Both dates are kept in whatever string format the server uses, so sorting on these columns
     * in Realm is by text, not by time, unless that format happens to sort chronologically.
     */
    @SerializedName(value = "lastActiveDate")
    private String lastActiveDate;

    @SerializedName(value = "profileCreateDate")
    private String profileCreateDate;

    /**
     * Location is stored as the raw string from the response, with no parsing into coordinates or
     * parts.
     */
    @SerializedName(value = "location")
    private String location;

    @SerializedName(value = "canSendUserLike")
    private boolean canSendUserLike;

    @SerializedName(value = "userLikeSent")
    private boolean userLikeSent;

    @SerializedName(value = "messageSent")
    private boolean messageSent;

    @SerializedName(value = "messageReceived")
    private boolean messageReceived;

    @SerializedName(value = "superLikeReceived")
    private boolean superLikeReceived;

    @SerializedName(value = "canSendMessage")
    private boolean canSendMessage;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getReverseRank() {
        return reverseRank;
    }

    public void setReverseRank(int reverseRank) {
        this.reverseRank = reverseRank;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public boolean isTopSpot() {
        return topSpot;
    }

    public void setTopSpot(boolean topSpot) {
        this.topSpot = topSpot;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getPrimaryPhotoUri() {
        return primaryPhotoUri;
    }

    public void setPrimaryPhotoUri(String primaryPhotoUri) {
        this.primaryPhotoUri = primaryPhotoUri;
    }

    public String getPrimaryPhotoId() {
        return primaryPhotoId;
    }

    public void setPrimaryPhotoId(String primaryPhotoId) {
        this.primaryPhotoId = primaryPhotoId;
    }

    public int getPrimaryPhotoUriType() {
        return primaryPhotoUriType;
    }

    public void setPrimaryPhotoUriType(int primaryPhotoUriType) {
        this.primaryPhotoUriType = primaryPhotoUriType;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public boolean isAvailableForChat() {
        return isAvailableForChat;
    }

    /**
     * The parameter drops the is-prefix, so the assignment reaches the field without this; the
     * same pattern holds for the other is-prefixed setters below.
     */
    public void setAvailableForChat(boolean availableForChat) {
        isAvailableForChat = availableForChat;
    }

    public boolean isProfileHighlighted() {
        return isProfileHighlighted;
    }

    public void setProfileHighlighted(boolean profileHighlighted) {
        isProfileHighlighted = profileHighlighted;
    }

    public boolean isUserProfileVisible() {
        return isUserProfileVisible;
    }

    public void setUserProfileVisible(boolean userProfileVisible) {
        isUserProfileVisible = userProfileVisible;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public String getLastActiveDate() {
        return lastActiveDate;
    }

    public void setLastActiveDate(String lastActiveDate) {
        this.lastActiveDate = lastActiveDate;
    }

    public String getProfileCreateDate() {
        return profileCreateDate;
    }

    public void setProfileCreateDate(String profileCreateDate) {
        this.profileCreateDate = profileCreateDate;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * This getter, like isCanSendMessage, does not follow the usual boolean naming; Gson reads the
     * fields directly, so getter names have no effect on the JSON keys.
     */
    public boolean canSendUserLike() {
        return canSendUserLike;
    }

    public void setCanSendUserLike(boolean canSendUserLike) {
        this.canSendUserLike = canSendUserLike;
    }

    public boolean isUserLikeSent() {
        return userLikeSent;
    }

    public void setUserLikeSent(boolean userLikeSent) {
        this.userLikeSent = userLikeSent;
    }

    public boolean isMessageSent() {
        return messageSent;
    }

    public void setMessageSent(boolean messageSent) {
        this.messageSent = messageSent;
    }

    public boolean isMessageReceived() {
        return messageReceived;
    }

    public void setMessageReceived(boolean messageReceived) {
        this.messageReceived = messageReceived;
    }

    public boolean isSuperLikeReceived() {
        return superLikeReceived;
    }

    public void setSuperLikeReceived(boolean superLikeReceived) {
        this.superLikeReceived = superLikeReceived;
    }

    public boolean isCanSendMessage() {
        return canSendMessage;
    }

    public void setCanSendMessage(boolean canSendMessage) {
        this.canSendMessage = canSendMessage;
    }
}
