/*
 * Holds one user from a list of sent interactions. Gson fills it from JSON using the
 * @SerializedName keys, and Realm stores it with userId as the primary key. Callers read and write
 * the stored fields through getters and setters, and the class fulfils the Interaction contract.
 * Most contract methods return a field as it is, but isSender and isReplyForFree work out their
 * answer from latestInteractionType, and isNonSubPreview returns a fixed value.
 * latestInteractionType feeds getCommType, isSender and isReplyForFree, so changing how it is set
 * changes all three.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.util.InteractionTypes;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class NotiAllSentList extends RealmObject implements Interaction {

  /**
   * Number fields that the JSON leaves out keep Java's default of 0, and boolean fields keep
   * false, so an absent value cannot be told apart from a real 0 or false.
   */
  @SerializedName("age") private int age;
  @SerializedName("canSendUserLike") private boolean canSendUserLike;
  @SerializedName("gender") private int gender;
  @SerializedName("handle") private String handle;
  @SerializedName("isAvailableForChat") private boolean isAvailableForChat;
  @SerializedName("isMutual") private boolean isMutual;
  @SerializedName("isNew") private boolean isNew;
  @SerializedName("isOnline") private boolean isOnline;
  @SerializedName("isProfileHighlighted") private boolean isProfileHighlighted;
  @SerializedName("isUserProfileVisible") private boolean isUserProfileVisible;
  @SerializedName("lastActiveDate") private String lastActiveDate;
  /**
   * Gson parses this value into a Date, while lastActiveDate and profileCreateDate stay as raw
   * strings. The JSON text must therefore match the date format of the Gson instance that reads
   * it, or parsing fails.
   */
  @SerializedName("latestInteractionDate") private Date latestInteractionDate;
  @SerializedName("latestInteractionType") private int latestInteractionType;
  @SerializedName("location") private String location;
  @SerializedName("photoCount") private int photoCount;
  @SerializedName("primaryPhotoUriType") private int primaryPhotoUriType;
  @SerializedName("primaryPhotoId") private String primaryPhotoId;
  @SerializedName("profileCreateDate") private String profileCreateDate;
  @SerializedName("rank") private int rank;
  /**
   * The keys for both SuperLike objects start with a capital letter, unlike every other key here.
   * Gson matches keys with case counting, so a lower-case key in the payload would leave these
   * fields null.
   */
  @SerializedName("SuperLikeReceived") private SuperLike superLikeReceived;
  @SerializedName("SuperLikeSent") private SuperLike superLikeSent;
  /**
   * As the Realm primary key, userId must be unique across stored objects of this type. An
   * insert-or-update with an id that is already stored targets that same row and does not add a
   * second one.
   */
  @SerializedName("userId") @PrimaryKey private String userId;
  @SerializedName("latestInteractionId") private String latestInteractionId;
  /**
   * Gson fills this field from either photoUrl or primaryPhotoUri. If a payload carries both keys,
   * the one read last wins.
   */
  @SerializedName(value = "photoUrl", alternate = { "primaryPhotoUri" }) private String photoUrl;
  @SerializedName("messageSent") private boolean messageSent;
  @SerializedName("messageReceived") private boolean messageReceived;

  /**
   * Always returns false for this type, whatever the payload held, because no field backs it.
   */
  @Override public boolean isNonSubPreview() {
    return false;
  }

  @Override public boolean isSender() {
    // Returns true when latestInteractionType is one of InteractionTypes.SENDER_TYPES. It checks
    // again on every call, so the answer follows any later call to setLatestInteractionType.
    return InteractionTypes.SENDER_TYPES.contains(getLatestInteractionType());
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

  @Override public boolean isReplyForFree() {
    // Returns true only when latestInteractionType equals 6; for example, a stored type of 6 gives
    // true here and 6 from getCommType, while a stored 5 gives false.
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
   * Writes the same isOnline field as setIsOnline, so either setter works and the last call wins.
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
   * Returns latestInteractionType unchanged, which is the same value getLatestInteractionType
   * gives, under the name the Interaction contract uses.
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

  public boolean isSuperLikeReceived() {
    // Returns true only when the SuperLike object is present and its getLikeDate is not null. An
    // object whose like date is null counts as not received.
    return superLikeReceived != null && superLikeReceived.getLikeDate() != null;
  }

  public boolean isSuperLikeSent() {
    // Applies the same rule as isSuperLikeReceived to the sent object.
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
