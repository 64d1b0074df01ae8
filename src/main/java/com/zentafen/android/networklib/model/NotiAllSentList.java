package com.zentafen.android.networklib.model;

import com.google.gson.a.c;
import com.zentafen.android.networklib.util.InteractionUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Realm-persisted record for one user, keyed by userId. Sender status, free reply and
 * non-subscriber preview are computed here from latestInteractionType or fixed, not read from
 * stored flags.
 */
public class NotiAllSentList extends RealmObject implements Interaction {

  @c(a = "age") private int age;
  @c(a = "canSendUserLike") private boolean canSendUserLike;
  @c(a = "gender") private int gender;
  @c(a = "handle") private String handle;
  @c(a = "isAvailableForChat") private boolean isAvailableForChat;
  @c(a = "isMutual") private boolean isMutual;
  @c(a = "isNew") private boolean isNew;
  @c(a = "isOnline") private boolean isOnline;
  @c(a = "isProfileHighlighted") private boolean isProfileHighlighted;
  @c(a = "isUserProfileVisible") private boolean isUserProfileVisible;
  @c(a = "lastActiveDate") private String lastActiveDate;
  /**
   * This is the only date held as a Date. lastActiveDate and profileCreateDate stay as raw strings
   * and are never parsed here.
   */
  @c(a = "latestInteractionDate") private Date latestInteractionDate;
  @c(a = "latestInteractionType") private int latestInteractionType;
  @c(a = "location") private String location;
  @c(a = "photoCount") private int photoCount;
  @c(a = "primaryPhotoUriType") private int primaryPhotoUriType;
  @c(a = "primaryPhotoId") private String primaryPhotoId;
  @c(a = "profileCreateDate") private String profileCreateDate;
  @c(a = "rank") private int rank;
  @c(a = "SuperLikeReceived") private SuperLike superLikeReceived;
  @c(a = "SuperLikeSent") private SuperLike superLikeSent;
  /**
   * Realm enforces a unique primary key, so a user has at most one row in this table.
   */
  @c(a = "userId") @PrimaryKey private String userId;
  @c(a = "latestInteractionId") private String latestInteractionId;
  @c(a = "photoUrl",b="primaryPhotoUri") private String photoUrl;
  @c(a = "messageSent") private boolean messageSent;
  @c(a = "messageReceived") private boolean messageReceived;

  /**
   * Always false for this type, whatever the payload holds.
   */
  @Override public boolean isNonSubPreview() {
    return false;
  }

  /**
   * Derived on every call, so changing latestInteractionType changes the result with no other
   * field to update.
   */
  @Override public boolean isSender() {
    return InteractionUtils.interactionSendTypes.contains(getLatestInteractionType());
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

  @Override public boolean canSendUserLike() {
    return canSendUserLike;
  }

  public void setCanSendUserLike(boolean canSendUserLike) {
    this.canSendUserLike = canSendUserLike;
  }

  /**
   * Only latestInteractionType 6 counts as a free reply. Any other value, including the default 0,
   * gives false.
   */
  @Override public boolean isReplyForFree() {
    return getLatestInteractionType() == 6;
  }

  public void setAge(int age) {
    this.age = age;
  }

  public int getPrimaryPhotoUriType() {
    return primaryPhotoUriType;
  }

  public void setPrimaryPhotoUriType(int primaryPhotoUriType) {
    this.primaryPhotoUriType = primaryPhotoUriType;
  }

  public void setPhotoCount(int photoCount) {
    this.photoCount = photoCount;
  }

  public String getPrimaryPhotoId() {
    return primaryPhotoId;
  }

  public void setPrimaryPhotoId(String primaryPhotoId) {
    this.primaryPhotoId = primaryPhotoId;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public boolean isAvailableForChat() {
    return isAvailableForChat;
  }

  public void setAvailableForChat(boolean availableForChat) {
    isAvailableForChat = availableForChat;
  }

  public boolean isProfileHighlighted() {
    return isProfileHighlighted;
  }

  public void setProfileHighlighted(boolean profileHighlighted) {
    isProfileHighlighted = profileHighlighted;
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

  public boolean isNew() {
    return isNew;
  }

  public void setNew(boolean aNew) {
    isNew = aNew;
  }

  /**
   * setOnline and setIsOnline write the same field, so either can be used.
   */
  public void setOnline(boolean online) {
    isOnline = online;
  }

  public boolean isMutual() {
    return isMutual;
  }

  public void setMutual(boolean mutual) {
    isMutual = mutual;
  }

  /**
   * Returns the same value as getLatestInteractionType. The interface's comm type and the
   * interaction type are one field here.
   */
  @Override public int getCommType() {
    return latestInteractionType;
  }

  public int getLatestInteractionType() {
    return latestInteractionType;
  }

  public void setLatestInteractionType(int latestInteractionType) {
    this.latestInteractionType = latestInteractionType;
  }

  /**
   * Can be null when the date was never set.
   */
  @Override public Date getLatestInteractionDate() {
    return latestInteractionDate;
  }

  public void setLatestInteractionDate(Date latestInteractionDate) {
    this.latestInteractionDate = latestInteractionDate;
  }

  public String getLatestInteractionId() {
    return latestInteractionId;
  }

  public void setLatestInteractionId(String latestInteractionId) {
    this.latestInteractionId = latestInteractionId;
  }

  public int getRank() {
    return rank;
  }

  public void setRank(int rank) {
    this.rank = rank;
  }

  @Override public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  @Override public String getHandle() {
    return handle;
  }

  public void setHandle(String handle) {
    this.handle = handle;
  }

  @Override public String getPhotoUrl() {
    return photoUrl;
  }

  public void setPhotoUrl(String photoUrl) {
    this.photoUrl = photoUrl;
  }

  @Override public boolean isOnline() {
    return isOnline;
  }

  public void setIsOnline(boolean isOnline) {
    this.isOnline = isOnline;
  }

  @Override public boolean isUserProfileVisible() {
    return isUserProfileVisible;
  }

  public void setUserProfileVisible(boolean userProfileVisible) {
    isUserProfileVisible = userProfileVisible;
  }

  @Override public int getAge() {
    return age;
  }

  @Override public int getPhotoCount() {
    return photoCount;
  }

  @Override public String getLocation() {
    return location;
  }

  @Override public int getGender() {
    return gender;
  }

  public void setGender(int gender) {
    this.gender = gender;
  }

  /**
   * True only when the SuperLike object exists and has a like date. An object with a null date
   * counts as not received.
   */
  public boolean isSuperLikeReceived() {
    return superLikeReceived != null && superLikeReceived.getLikeDate() != null;
  }

  /**
   * Same rule as isSuperLikeReceived: a SuperLike without a like date counts as not sent.
   */
  public boolean isSuperLikeSent() {
    return superLikeSent != null && superLikeSent.getLikeDate() != null;
  }

  public void setSuperLikeSent(SuperLike superLikeSent) {
    this.superLikeSent = superLikeSent;
  }

  public SuperLike getSuperLikeSent() {
    return superLikeSent;
  }

  public SuperLike getSuperLikeReceived() {
    return superLikeReceived;
  }

  public void setSuperLikeReceived(SuperLike superLikeReceived) {
    this.superLikeReceived = superLikeReceived;
  }
}
