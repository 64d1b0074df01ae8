/*
 * Holds one item of a server response: Gson fills each field from the JSON key named in its
 * SerializedName annotation, and Realm stores the same object as a row keyed on userId. A later
 * Realm insert-or-update with the same userId overwrites the stored row rather than adding a
 * second one. The getters and setters only read and write the fields, with no checks or
 * conversion. Age, photoCount, activityStatus and location have no setters, so within this class
 * they get their values only through Gson deserialization or a Realm load.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class NotiWinksList extends RealmObject {
  // Server response variables

  @PrimaryKey @SerializedName(value = "userId") private long userId;
  @SerializedName(value = "handle") private String handle;
  @SerializedName(value = "messageUnread") private boolean messageUnread;
  @SerializedName(value = "photoUrl") private String photoUrl;
  /**
   * The JSON key is "receivedDate" while the field is receivedTimestamp. The value is kept as the
   * raw string the server sends and is never parsed into a date here.
   */
  @SerializedName(value = "receivedDate") private String receivedTimestamp;
  @SerializedName(value = "isOnline") private boolean isOnline;
  /**
   * Stored as the raw integer from the response; this class gives its values no meaning.
   */
  @SerializedName(value = "commType") private int commType;
  @SerializedName(value = "encryptedUserId") private String encryptedUserId;
  @SerializedName(value = "loginDate") private String loginDate;
  @SerializedName(value = "type") private String type;
  /**
   * Kept as the integer the server sends, with no mapping to named values.
   */
  @SerializedName(value = "gender") private int gender;
  @SerializedName(value = "isNonSubPreview") private boolean isNonSubPreview;

  /**
   * Whether the user who sent or received the activity set their profile to be visible
   */
  @SerializedName(value = "isUserProfileVisible") private boolean isUserProfileVisible;

  /**
   * Whether the current user is eligible for sending free message
   */
  @SerializedName(value = "isReplyForFree") private boolean isReplyForFree;

  @SerializedName(value = "messageText") private String messageText;

  @SerializedName(value = "isSender") private boolean isSender;

  @SerializedName(value = "age") private int age;
  @SerializedName(value = "photoCount") private int photoCount;
  @SerializedName(value = "activityStatus") private String activityStatus;
  /**
   * Realm can only persist an object field whose type is itself a Realm model, so Location is
   * stored as a linked object and not copied into this row.
   */
  @SerializedName(value = "location") private Location location;
  @SerializedName(value = "isPrivateModeItem") private boolean isPrivateModeItem;

  /**
   * Realm and Gson both build instances through a public no-argument constructor, so removing it
   * breaks loading from the database and parsing the JSON.
   */
  public NotiWinksList() {
    super();
  }

  public long getUserId() {
    return userId;
  }

  public void setUserId(long userId) {
    this.userId = userId;
  }

  public String getHandle() {
    return handle;
  }

  public void setHandle(String handle) {
    this.handle = handle;
  }

  public boolean isMessageUnread() {
    return messageUnread;
  }

  public void setMessageUnread(boolean messageUnread) {
    this.messageUnread = messageUnread;
  }

  public String getPhotoUrl() {
    return photoUrl;
  }

  public void setPhotoUrl(String photoUrl) {
    this.photoUrl = photoUrl;
  }

  public String getReceivedTimestamp() {
    return receivedTimestamp;
  }

  public void setReceivedTimestamp(String receivedTimestamp) {
    this.receivedTimestamp = receivedTimestamp;
  }

  public boolean isOnline() {
    return isOnline;
  }

  public void setIsOnline(boolean isOnline) {
    this.isOnline = isOnline;
  }

  public String getMessageText() {
    return messageText;
  }

  public void setMessageText(String messageText) {
    this.messageText = messageText;
  }

  public int getCommType() {
    return commType;
  }

  public void setCommType(int commType) {
    this.commType = commType;
  }

  public String getEncryptedUserId() {
    return encryptedUserId;
  }

  public void setEncryptedUserId(String encryptedUserId) {
    this.encryptedUserId = encryptedUserId;
  }

  public String getLoginDate() {
    return loginDate;
  }

  public void setLoginDate(String loginDate) {
    this.loginDate = loginDate;
  }

  public boolean isSender() {
    return isSender;
  }

  public void setIsSender(boolean isSender) {
    this.isSender = isSender;
  }

  public boolean isNonSubPreview() {
    return isNonSubPreview;
  }

  public void setIsNonSubPreview(boolean isNonSubPreview) {
    this.isNonSubPreview = isNonSubPreview;
  }

  public boolean isUserProfileVisible() {
    return isUserProfileVisible;
  }

  public void setUserProfileVisible(boolean isUserProfileVisible) {
    this.isUserProfileVisible = isUserProfileVisible;
  }

  public boolean isReplyForFree() {
    return isReplyForFree;
  }

  public void setIsReplyForFree(boolean isReplyForFree) {
    this.isReplyForFree = isReplyForFree;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public boolean isPrivateModeItem() {
    return isPrivateModeItem;
  }

  public void setPrivateModeItem(boolean privateModeItem) {
    isPrivateModeItem = privateModeItem;
  }

  /**
   * Gson or Realm sets this value, since the class has no setter for it; it is 0 when the response
   * omits the key.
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

  /**
   * May return null when the response had no location object, so callers must check before use.
   */
  public Location getLocation() {
    return location;
  }

  public int getGender() {
    return gender;
  }

  public void setGender(int gender) {
    this.gender = gender;
  }
}
