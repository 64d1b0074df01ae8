/*
 * Holds one user entry that Gson fills from JSON and Realm persists, keyed by userId. Each private
 * field carries its JSON key in @SerializedName, and each public accessor reaches its field only
 * through the matching realmGet$/realmSet$ pair. A Realm-generated proxy subclass can override
 * that pair to read and write the stored row, while a plain instance just uses the field. The
 * class meets NotiLikeItem and Interaction through its overridden getters. isSender,
 * isReplyForFree and getCommType are all derived from the single latestInteractionType value.
 * Primitive fields whose key is missing from the JSON keep their Java defaults, 0 or false.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.util.InteractionTypes;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

/**
 * Implementing the generated proxy interface requires the realmGet$/realmSet$ methods below, named
 * after the fields, so renaming a field means renaming its pair in step.
 */
public class NotiLikesSentList extends RealmObject implements NotiLikeItem, Interaction,
        com_zentafen_android_networklib_model_NotiLikesSentListRealmProxyInterface {

	@SerializedName("gender")
	private int gender;
	@SerializedName("age")
	private int age;
	@SerializedName("canSendMessage")
	private boolean canSendMessage;
	@SerializedName("canSendUserLike")
	private boolean canSendUserLike;
	@SerializedName("handle")
    private String handle;
	@SerializedName("isAvailableForChat")
	private boolean isAvailableForChat;
	@SerializedName("isMutual")
	private boolean isMutual;
	@SerializedName("isNew")
    private boolean isNew;
	@SerializedName("isOnline")
    private boolean isOnline;

    @SerializedName("isPrimaryPhotoLiked")
    private boolean isPrimaryPhotoLiked;
	@SerializedName("isProfileHighlighted")
	private boolean isProfileHighlighted;
	@SerializedName("isUserProfileVisible")
	private boolean isUserProfileVisible;
	
	/**
	 * Kept as the raw JSON text and never parsed here, so any ordering or comparison by this value
	 * needs parsing elsewhere; profileCreateDate is handled the same way.
	 */
	@SerializedName("lastActiveDate")
    private String lastActiveDate;
	/**
	 * Unlike the string dates, Gson converts this value to a Date with its configured date format,
	 * so text in a format that Gson can't read makes deserialization fail instead of being stored
	 * as is.
	 */
	@SerializedName("latestInteractionDate")
	private Date latestInteractionDate;
	@SerializedName("latestInteractionId")
    private String latestInteractionId;
	/**
	 * The only input to isSender, isReplyForFree and getCommType; when the JSON omits it, the
	 * value stays 0, and those methods evaluate 0.
	 */
	@SerializedName("latestInteractionType")
    private int latestInteractionType;
	@SerializedName("location")
    private String location;
	@SerializedName("photoCount")
    private int photoCount;
	/**
	 * Gson fills this field from either "photoUrl" or "primaryPhotoUri". If a payload carries both
	 * keys, the one Gson reads last wins.
	 */
	@SerializedName(value = "photoUrl", alternate = "primaryPhotoUri")
    private String photoUrl;

    @SerializedName("primaryPhotoId")
    private String primaryPhotoId;
	@SerializedName("primaryPhotoUriType")
	private int primaryPhotoUriType;
	@SerializedName("profileCreateDate")
    private String profileCreateDate;
	@SerializedName("rank")
	private int rank;
	@SerializedName("superLikeReceived")
	private boolean superLikeReceived;

    @SerializedName("messageReceived")
    private boolean messageReceived;
    @SerializedName("messageSent")
    private boolean messageSent;
	/**
	 * Realm uses this as the row identity, so two entries with the same userId map to one stored
	 * object. A null id is a single key value of its own.
	 */
	@SerializedName("userId")
    @PrimaryKey
    private String userId;
    @SerializedName("userLikeSent")
	private boolean userLikeSent;


    /**
     * True only when the latest interaction type is in InteractionTypes.SENDER_TYPES. The result
     * changes whenever setLatestInteractionType is called, because nothing is cached.
     */
    public boolean isSender() {
        return (InteractionTypes.SENDER_TYPES.contains(getLatestInteractionType()));
    }

    public boolean isMessageSent() { return realmGet$messageSent(); }
    public void setMessageSent(boolean messageSent) { realmSet$messageSent(messageSent); }

    public boolean isMessageReceived() { return realmGet$messageReceived(); }
    public void setMessageReceived(boolean messageReceived) { realmSet$messageReceived(messageReceived); }

    public boolean canSendUserLike() { return realmGet$canSendUserLike(); }
    public void setCanSendUserLike(boolean canSendUserLike) { realmSet$canSendUserLike(canSendUserLike); }

    /**
     * Gson builds instances through this no-arg constructor, and Realm proxy subclasses reach it
     * via super(); on a plain object the instanceof test is false and the constructor does
     * nothing.
     */
    public NotiLikesSentList(){
        // Managed Realm proxies need their object context injected on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
	}

    /**
     * An exact match on the latest interaction type: a value of 6 gives true, and every other
     * value, including the default 0, gives false.
     */
    @Override
    public boolean isReplyForFree() {
        return getLatestInteractionType() == 6;
    }

    /**
     * Returns the same stored value as getLatestInteractionType, so both methods always agree, and
     * changing one source changes both.
     */
    public int getCommType() {
        return realmGet$latestInteractionType();
    }

    public int getLatestInteractionType() {
        return realmGet$latestInteractionType();
    }

    public void setLatestInteractionType(int latestInteractionType) {
        realmSet$latestInteractionType(latestInteractionType);
    }

    @Override
    public String getUserId() {
        return realmGet$userId();
    }

    /**
     * On a managed object Realm rejects any change to the primary key, so set the id only before
     * the object is first stored.
     */
    public void setUserId(String targetId) {
        realmSet$userId(targetId);
    }

    @Override
    public String getHandle() {
        return realmGet$handle();
    }

    public void setHandle(String handle) {
        realmSet$handle(handle);
    }



    @Override
    public String getPhotoUrl() {
        return realmGet$photoUrl();
    }

    public void setPhotoUrl(String photoUrl) {
        realmSet$photoUrl(photoUrl);
    }

    @Override
    public boolean isOnline() {
        return realmGet$isOnline();
    }

    public void setIsOnline(boolean isOnline) {
        realmSet$isOnline(isOnline);
    }

    @Override
    public String getLocation() {
        return realmGet$location();
    }

    @Override
    public int getGender() {
        return realmGet$gender();
    }

    public void setGender(int gender) {
        realmSet$gender(gender);
    }

    @Override
    public boolean isUserProfileVisible() {
        return realmGet$isUserProfileVisible();
    }

    public void setUserProfileVisible(boolean isUserProfileVisible) {
        realmSet$isUserProfileVisible(isUserProfileVisible);
    }

    @Override
    public int getAge() {
        return realmGet$age();
    }

    public int getPhotoCount() {
        return realmGet$photoCount();
    }

    @Override
    public String getLastActiveDate() {
        return realmGet$lastActiveDate();
    }

    public void setLastActiveDate(String lastActiveDate) {
        realmSet$lastActiveDate(lastActiveDate);
    }

    public void setAge(int age) {
        realmSet$age(age);
    }

    public int getPrimaryPhotoUriType() {
        return realmGet$primaryPhotoUriType();
    }

    public void setPrimaryPhotoUriType(int primaryPhotoUriType) {
        realmSet$primaryPhotoUriType(primaryPhotoUriType);
    }

    public void setPhotoCount(int photoCount) {
        realmSet$photoCount(photoCount);
    }

    public String getPrimaryPhotoId() {
        return realmGet$primaryPhotoId();
    }

    public void setPrimaryPhotoId(String primaryPhotoId) {
        realmSet$primaryPhotoId(primaryPhotoId);
    }

    public void setLocation(String location) {
        realmSet$location(location);
    }

    public boolean isAvailableForChat() {
        return realmGet$isAvailableForChat();
    }

    public void setAvailableForChat(boolean availableForChat) {
        realmSet$isAvailableForChat(availableForChat);
    }

    public boolean isProfileHighlighted() {
        return realmGet$isProfileHighlighted();
    }

    public void setProfileHighlighted(boolean profileHighlighted) {
        realmSet$isProfileHighlighted(profileHighlighted);
    }

    public String getProfileCreateDate() {
        return realmGet$profileCreateDate();
    }

    public void setProfileCreateDate(String profileCreateDate) {
        realmSet$profileCreateDate(profileCreateDate);
    }

    public boolean isNew() {
        return realmGet$isNew();
    }

    public void setNew(boolean aNew) {
        realmSet$isNew(aNew);
    }

    public boolean isMutual() {
        return realmGet$isMutual();
    }

    public void setMutual(boolean mutual) {
        realmSet$isMutual(mutual);
    }

    @Override
    public boolean isUserLikeSent() {
        return realmGet$userLikeSent();
    }

    public void setUserLikeSent(boolean userLikeSent) {
        realmSet$userLikeSent(userLikeSent);
    }

    @Override
    public Date getLatestInteractionDate() {
        return realmGet$latestInteractionDate();
    }

    public void setLatestInteractionDate(Date latestInteractionDate) {
        realmSet$latestInteractionDate(latestInteractionDate);
    }

    public String getLatestInteractionId() {
        return realmGet$latestInteractionId();
    }

    public void setLatestInteractionId(String latestInteractionId) {
        realmSet$latestInteractionId(latestInteractionId);
    }

    public boolean isPrimaryPhotoLiked() {
        return realmGet$isPrimaryPhotoLiked();
    }

    public void setPrimaryPhotoLiked(boolean primaryPhotoLiked) {
        realmSet$isPrimaryPhotoLiked(primaryPhotoLiked);
    }

    public int getRank() {
        return realmGet$rank();
    }

    public void setRank(int rank) {
        realmSet$rank(rank);
    }

    @Override
    public boolean isSuperLikeReceived() {
        return realmGet$superLikeReceived();
    }

    public void setSuperLikeReceived(boolean superLikeReceived) {
        realmSet$superLikeReceived(superLikeReceived);
    }

    public boolean isCanSendMessage() { return realmGet$canSendMessage(); }

    public void setCanSendMessage(boolean canSendMessage) { realmSet$canSendMessage(canSendMessage); }

    /**
     * Hardcoded to false for every instance; no field is consulted, and the method has no matching
     * setter.
     */
    public boolean isNonSubPreview() {
        return false;
    }

    /**
     * Plain field reads used when the object is unmanaged. On a managed instance the proxy
     * overrides these reads, which is why the public getters above call them instead of reading
     * the fields directly.
     */
    public int realmGet$age() {
        return age;
    }

    public boolean realmGet$canSendMessage() {
        return canSendMessage;
    }

    public boolean realmGet$canSendUserLike() {
        return canSendUserLike;
    }

    public int realmGet$gender() {
        return gender;
    }

    public String realmGet$handle() {
        return handle;
    }

    public boolean realmGet$isAvailableForChat() {
        return isAvailableForChat;
    }

    public boolean realmGet$isMutual() {
        return isMutual;
    }

    public boolean realmGet$isNew() {
        return isNew;
    }

    public boolean realmGet$isOnline() {
        return isOnline;
    }

    public boolean realmGet$isPrimaryPhotoLiked() {
        return isPrimaryPhotoLiked;
    }

    public boolean realmGet$isProfileHighlighted() {
        return isProfileHighlighted;
    }

    public boolean realmGet$isUserProfileVisible() {
        return isUserProfileVisible;
    }

    public String realmGet$lastActiveDate() {
        return lastActiveDate;
    }

    public Date realmGet$latestInteractionDate() {
        return latestInteractionDate;
    }

    public String realmGet$latestInteractionId() {
        return latestInteractionId;
    }

    public int realmGet$latestInteractionType() {
        return latestInteractionType;
    }

    public String realmGet$location() {
        return location;
    }

    public boolean realmGet$messageReceived() {
        return messageReceived;
    }

    public boolean realmGet$messageSent() {
        return messageSent;
    }

    public int realmGet$photoCount() {
        return photoCount;
    }

    public String realmGet$photoUrl() {
        return photoUrl;
    }

    public String realmGet$primaryPhotoId() {
        return primaryPhotoId;
    }

    public int realmGet$primaryPhotoUriType() {
        return primaryPhotoUriType;
    }

    public String realmGet$profileCreateDate() {
        return profileCreateDate;
    }

    public int realmGet$rank() {
        return rank;
    }

    public boolean realmGet$superLikeReceived() {
        return superLikeReceived;
    }

    public String realmGet$userId() {
        return userId;
    }

    public boolean realmGet$userLikeSent() {
        return userLikeSent;
    }

    /**
     * Plain field writes for unmanaged instances. A managed proxy overrides each one to write the
     * Realm row, and Realm allows those writes only inside a write transaction, so any setter
     * above can throw there if called outside one.
     */
    public void realmSet$age(int age) {
        this.age = age;
    }

    public void realmSet$canSendMessage(boolean canSendMessage) {
        this.canSendMessage = canSendMessage;
    }

    public void realmSet$canSendUserLike(boolean canSendUserLike) {
        this.canSendUserLike = canSendUserLike;
    }

    public void realmSet$gender(int gender) {
        this.gender = gender;
    }

    public void realmSet$handle(String handle) {
        this.handle = handle;
    }

    public void realmSet$isAvailableForChat(boolean isAvailableForChat) {
        this.isAvailableForChat = isAvailableForChat;
    }

    public void realmSet$isMutual(boolean isMutual) {
        this.isMutual = isMutual;
    }

    public void realmSet$isNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void realmSet$isOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public void realmSet$isPrimaryPhotoLiked(boolean isPrimaryPhotoLiked) {
        this.isPrimaryPhotoLiked = isPrimaryPhotoLiked;
    }

    public void realmSet$isProfileHighlighted(boolean isProfileHighlighted) {
        this.isProfileHighlighted = isProfileHighlighted;
    }

    public void realmSet$isUserProfileVisible(boolean isUserProfileVisible) {
        this.isUserProfileVisible = isUserProfileVisible;
    }

    public void realmSet$lastActiveDate(String lastActiveDate) {
        this.lastActiveDate = lastActiveDate;
    }

    public void realmSet$latestInteractionDate(Date latestInteractionDate) {
        this.latestInteractionDate = latestInteractionDate;
    }

    public void realmSet$latestInteractionId(String latestInteractionId) {
        this.latestInteractionId = latestInteractionId;
    }

    public void realmSet$latestInteractionType(int latestInteractionType) {
        this.latestInteractionType = latestInteractionType;
    }

    public void realmSet$location(String location) {
        this.location = location;
    }

    public void realmSet$messageReceived(boolean messageReceived) {
        this.messageReceived = messageReceived;
    }

    public void realmSet$messageSent(boolean messageSent) {
        this.messageSent = messageSent;
    }

    public void realmSet$photoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public void realmSet$photoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void realmSet$primaryPhotoId(String primaryPhotoId) {
        this.primaryPhotoId = primaryPhotoId;
    }

    public void realmSet$primaryPhotoUriType(int primaryPhotoUriType) {
        this.primaryPhotoUriType = primaryPhotoUriType;
    }

    public void realmSet$profileCreateDate(String profileCreateDate) {
        this.profileCreateDate = profileCreateDate;
    }

    public void realmSet$rank(int rank) {
        this.rank = rank;
    }

    public void realmSet$superLikeReceived(boolean superLikeReceived) {
        this.superLikeReceived = superLikeReceived;
    }

    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    public void realmSet$userLikeSent(boolean userLikeSent) {
        this.userLikeSent = userLikeSent;
    }
}
