/*
 * Stores one favourites-list entry as a Realm object keyed by a long userId, and each field
 * carries an @c annotation holding a key string. Unlike NotiAllSentList, it keeps isSender,
 * isReplyForFree, isNonSubPreview and commType as plain stored values and does not work them out
 * from other fields. It also holds location as a Location object, not a String. Every method
 * simply reads or writes one field.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.a.c;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class NotiFavsList extends RealmObject {

  /**
   * The primary key is a long here, while NotiAllSentList uses a String userId, so ids from the
   * two types need converting before they can be compared. Realm keeps one stored object for each
   * value of this key.
   */
  @c(a = "userId") @PrimaryKey private long userId;
  @c(a = "handle") private String handle;
  @c(a = "messageUnread") private boolean messageUnread;
  @c(a = "photoUrl") private String photoUrl;
  /**
   * The annotation key is receivedDate, while the field and its accessors use the name
   * receivedTimestamp. The value is kept as an unparsed String.
   */
  @c(a = "receivedDate") private String receivedTimestamp;
  @c(a = "isOnline") private boolean isOnline;
  @c(a = "messageText") private String messageText;
  @c(a = "commType") private int commType;
  @c(a = "encryptedUserId") private String encryptedUserId;
  @c(a = "loginDate") private String loginDate;
  @c(a = "isSender") private boolean isSender;
  @c(a = "isUserProfileVisible") private boolean isUserProfileVisible;
  @c(a = "isReplyForFree") private boolean isReplyForFree;
  @c(a = "type") private String type;
  @c(a = "activityStatus") private String activityStatus;
  /**
   * age, photoCount, activityStatus and location have getters but no setters, so other classes can
   * only read them. No method in this class writes them.
   */
  @c(a = "age") private int age;
  @c(a = "location") private Location location;
  @c(a = "photoCount") private int photoCount;
  @c(a = "gender") private int gender;
  @c(a = "isNonSubPreview") private boolean isNonSubPreview;
  @c(a = "isPrivateModeItem") private boolean isPrivateModeItem;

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

  /**
   * This is a stored flag, unlike in NotiAllSentList, where the same method always returns false.
   */
  public boolean isNonSubPreview() {
    return isNonSubPreview;
  }

  public void setIsNonSubPreview(boolean nonSubPreview) {
    isNonSubPreview = nonSubPreview;
  }

  public boolean isUserProfileVisible() {
    return isUserProfileVisible;
  }

  public void setUserProfileVisible(boolean userProfileVisible) {
    isUserProfileVisible = userProfileVisible;
  }

  /**
   * This is a stored flag, whereas NotiAllSentList works out the same answer from
   * latestInteractionType each time it is called.
   */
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

  public void setGender(int gender) {
    this.gender = gender;
  }
}
