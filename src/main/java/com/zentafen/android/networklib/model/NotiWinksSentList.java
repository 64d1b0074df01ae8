/*
 * Holds one entry of a winks-sent notification list, both as Gson reads it from JSON and as Realm
 * stores it on the device. Each field's @SerializedName gives the JSON key that fills it. Because
 * userId is the primary key, Realm keeps at most one stored row per user. The class has no logic
 * of its own: its getters and setters only read and write fields.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class NotiWinksSentList extends RealmObject {

    @SerializedName("activityStatus")
    private String activityStatus;

    @SerializedName("age")
    private int age;

    @SerializedName("commType")
    private int commType;

    @SerializedName("encryptedUserId")
    private String encryptedUserId;

    @SerializedName("gender")
    private int gender;

    @SerializedName("handle")
    private String handle;

    @SerializedName("isNonSubPreview")
    private boolean isNonSubPreview;

    @SerializedName("isOnline")
    private boolean isOnline;

    @SerializedName("isPrivateModeItem")
    private boolean isPrivateModeItem;

    @SerializedName("isReplyForFree")
    private boolean isReplyForFree;

    @SerializedName("isSender")
    private boolean isSender;

    @SerializedName("isUserProfileVisible")
    private boolean isUserProfileVisible;

    @SerializedName("location")
    private Location location;

    @SerializedName("loginDate")
    private String loginDate;

    @SerializedName("messageText")
    private String messageText;

    @SerializedName("messageUnread")
    private boolean messageUnread;

    @SerializedName("photoCount")
    private int photoCount;

    @SerializedName("photoUrl")
    private String photoUrl;

    /**
     * The JSON key is receivedDate, not receivedTimestamp, so the annotation alone ties this field
     * to the server data. The value is kept as an unparsed string.
     */
    @SerializedName("receivedDate")
    private String receivedTimestamp;

    @SerializedName("type")
    private String type;

    /**
     * Realm primary key: rows are unique by userId. Saving another object with a userId that is
     * already stored either fails or replaces that row, depending on the Realm call used.
     */
    @PrimaryKey
    @SerializedName("userId")
    private long userId;

    /**
     * Realm requires a public no-argument constructor to create managed instances. Adding only
     * constructors that take arguments would break loading from the database.
     */
    public NotiWinksSentList() {
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(final long userId) {
        this.userId = userId;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(final String handle) {
        this.handle = handle;
    }

    public boolean isMessageUnread() {
        return messageUnread;
    }

    public void setMessageUnread(final boolean messageUnread) {
        this.messageUnread = messageUnread;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(final String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getReceivedTimestamp() {
        return receivedTimestamp;
    }

    public void setReceivedTimestamp(final String receivedTimestamp) {
        this.receivedTimestamp = receivedTimestamp;
    }

    public boolean isOnline() {
        return isOnline;
    }

    /**
     * Setter names for the is-prefixed booleans are not uniform. Some keep the Is (setIsOnline,
     * setIsSender), while others drop it (setUserProfileVisible, setPrivateModeItem), so callers
     * must use the exact names.
     */
    public void setIsOnline(final boolean isOnline) {
        this.isOnline = isOnline;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(final String messageText) {
        this.messageText = messageText;
    }

    public int getCommType() {
        return commType;
    }

    public void setCommType(final int commType) {
        this.commType = commType;
    }

    public String getEncryptedUserId() {
        return encryptedUserId;
    }

    public void setEncryptedUserId(final String encryptedUserId) {
        this.encryptedUserId = encryptedUserId;
    }

    public String getLoginDate() {
        return loginDate;
    }

    public void setLoginDate(final String loginDate) {
        this.loginDate = loginDate;
    }

    public boolean isSender() {
        return isSender;
    }

    public void setIsSender(final boolean isSender) {
        this.isSender = isSender;
    }

    public boolean isNonSubPreview() {
        return isNonSubPreview;
    }

    public void setIsNonSubPreview(final boolean isNonSubPreview) {
        this.isNonSubPreview = isNonSubPreview;
    }

    public boolean isUserProfileVisible() {
        return isUserProfileVisible;
    }

    /**
     * The parameter drops the is prefix, so the assignment needs no this to reach the
     * isUserProfileVisible field.
     */
    public void setUserProfileVisible(final boolean userProfileVisible) {
        isUserProfileVisible = userProfileVisible;
    }

    public boolean isReplyForFree() {
        return isReplyForFree;
    }

    public void setIsReplyForFree(final boolean isReplyForFree) {
        this.isReplyForFree = isReplyForFree;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public boolean isPrivateModeItem() {
        return isPrivateModeItem;
    }

    public void setPrivateModeItem(final boolean privateModeItem) {
        isPrivateModeItem = privateModeItem;
    }

    /**
     * age, photoCount, activityStatus and location have getters but no setters. They are filled
     * only when Gson deserializes the JSON or Realm loads a stored row.
     */
    public int getAge() {
        return age;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public Location getLocation() {
        return location;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(final int gender) {
        this.gender = gender;
    }
}
