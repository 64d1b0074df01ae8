/*
 * Holds one user's profile summary together with the latest interaction with that user, as a Realm
 * object that Gson can also fill from the JSON keys named in each @SerializedName. Every public
 * getter and setter goes through a realmGet$ or realmSet$ accessor instead of touching a field, so
 * a RealmObjectProxy subclass can replace the storage by overriding those accessors; on a plain
 * instance they simply read and write the fields. A few answers under the Interaction interface
 * are derived rather than stored: sender status, free reply, the two super-like flags and the
 * fixed non-preview answer.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.util.InteractionTypes;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class NotiAllList extends RealmObject implements Interaction,
        com_zentafen_android_networklib_model_NotiAllListRealmProxyInterface {

    /**
     * Realm primary key for this class: stored rows are unique by userId, so writing a second
     * object with the same id targets the same row rather than adding one.
     */
    @PrimaryKey
    @SerializedName("userId")
    private String userId;

    @SerializedName("rank")
    private int rank;

    @SerializedName("primaryPhotoId")
    private String primaryPhotoId;

    /**
     * Gson accepts either "photoUrl" or "primaryPhotoUri" when reading JSON but always writes
     * "photoUrl"; if a payload carries both keys, the one parsed last wins.
     */
    @SerializedName(value = "photoUrl", alternate = {"primaryPhotoUri"})
    private String photoUrl;

    /**
     * Kept as the raw string from the payload, as is profileCreateDate, so no date parsing or
     * time-zone handling happens in this class.
     */
    @SerializedName("lastActiveDate")
    private String lastActiveDate;

    /**
     * Unlike the other date fields this one is a Date, so Gson must be able to parse whatever form
     * the server sends, or reading the whole object fails.
     */
    @SerializedName("latestInteractionDate")
    private Date latestInteractionDate;

    /**
     * Integer code whose values are compared against InteractionTypes.SENDER_TYPES in isSender and
     * against 6 in isReplyForFree; getCommType also returns it.
     */
    @SerializedName("latestInteractionType")
    private int latestInteractionType;

    @SerializedName("handle")
    private String handle;

    @SerializedName("isOnline")
    private boolean isOnline;

    @SerializedName("location")
    private String location;

    @SerializedName("isAvailableForChat")
    private boolean isAvailableForChat;

    @SerializedName("isProfileHighlighted")
    private boolean isProfileHighlighted;

    @SerializedName("isNew")
    private boolean isNew;

    @SerializedName("isMutual")
    private boolean isMutual;

    @SerializedName("latestInteractionId")
    private String latestInteractionId;

    @SerializedName("isUserProfileVisible")
    private boolean isUserProfileVisible;

    @SerializedName("photoCount")
    private int photoCount;

    @SerializedName("age")
    private int age;

    @SerializedName("gender")
    private int gender;

    @SerializedName("canSendUserLike")
    private boolean canSendUserLike;

    @SerializedName("profileCreateDate")
    private String profileCreateDate;

    @SerializedName("messageSent")
    private boolean messageSent;

    @SerializedName("messageReceived")
    private boolean messageReceived;

    @SerializedName("primaryPhotoUriType")
    private int primaryPhotoUriType;

    /**
     * The JSON keys for both super-like fields start with a capital S, and Gson matches keys
     * case-sensitively, so "superLikeSent" in a payload would be ignored.
     */
    @SerializedName("SuperLikeSent")
    private SuperLike superLikeSent;

    @SerializedName("SuperLikeReceived")
    private SuperLike superLikeReceived;

    /**
     * Realm creates managed instances as RealmObjectProxy subclasses, and those must have their
     * object context injected before any accessor runs; an instance built with plain new fails the
     * instanceof check and stays unmanaged.
     */
    public NotiAllList() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * True when the latest interaction type code is a member of InteractionTypes.SENDER_TYPES.
     * Because the check goes through getLatestInteractionType, it gives the same answer on a proxy
     * as on a plain instance.
     */
    @Override
    public boolean isSender() {
        return InteractionTypes.SENDER_TYPES.contains(getLatestInteractionType());
    }

    public boolean isMessageSent() {
        return realmGet$messageSent();
    }

    public void setMessageSent(boolean messageSent) {
        realmSet$messageSent(messageSent);
    }

    public boolean isMessageReceived() {
        return realmGet$messageReceived();
    }

    public void setMessageReceived(boolean messageReceived) {
        realmSet$messageReceived(messageReceived);
    }

    @Override
    public boolean canSendUserLike() {
        return realmGet$canSendUserLike();
    }

    public void setCanSendUserLike(boolean canSendUserLike) {
        realmSet$canSendUserLike(canSendUserLike);
    }

    /**
     * Either condition alone is enough: type 6 gives true even with messageReceived false, and
     * type 2 with messageReceived true also gives true. Only a type other than 6 with
     * messageReceived false gives false.
     */
    @Override
    public boolean isReplyForFree() {
        return getLatestInteractionType() == 6 || isMessageReceived();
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

    public String getLastActiveDate() {
        return realmGet$lastActiveDate();
    }

    public void setLastActiveDate(String lastActiveDate) {
        realmSet$lastActiveDate(lastActiveDate);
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

    /**
     * Writes the same isOnline field as setIsOnline further down, so either setter changes what
     * isOnline() returns.
     */
    public void setOnline(boolean online) {
        realmSet$isOnline(online);
    }

    public boolean isMutual() {
        return realmGet$isMutual();
    }

    public void setMutual(boolean mutual) {
        realmSet$isMutual(mutual);
    }

    /**
     * Reads the same stored field as getLatestInteractionType, so the two always agree; changing
     * one means changing both.
     */
    @Override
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

    public int getRank() {
        return realmGet$rank();
    }

    public void setRank(int rank) {
        realmSet$rank(rank);
    }

    @Override
    public String getUserId() {
        return realmGet$userId();
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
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

    public void setIsOnline(boolean online) {
        realmSet$isOnline(online);
    }

    @Override
    public boolean isUserProfileVisible() {
        return realmGet$isUserProfileVisible();
    }

    public void setUserProfileVisible(boolean userProfileVisible) {
        realmSet$isUserProfileVisible(userProfileVisible);
    }

    @Override
    public int getAge() {
        return realmGet$age();
    }

    @Override
    public int getPhotoCount() {
        return realmGet$photoCount();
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

    /**
     * A SuperLike object is not enough: it must also carry a non-null like date. A present
     * SuperLike with a null date reports false, exactly as a missing one does.
     */
    public boolean isSuperLikeReceived() {
        return realmGet$superLikeReceived() != null && realmGet$superLikeReceived().getLikeDate() != null;
    }

    /**
     * Same rule as isSuperLikeReceived, applied to the sent side: a null object or a null like
     * date both yield false.
     */
    public boolean isSuperLikeSent() {
        return realmGet$superLikeSent() != null && realmGet$superLikeSent().getLikeDate() != null;
    }

    public void setSuperLikeSent(SuperLike superLikeSent) {
        realmSet$superLikeSent(superLikeSent);
    }

    public SuperLike getSuperLikeSent() {
        return realmGet$superLikeSent();
    }

    public SuperLike getSuperLikeReceived() {
        return realmGet$superLikeReceived();
    }

    public void setSuperLikeReceived(SuperLike superLikeReceived) {
        realmSet$superLikeReceived(superLikeReceived);
    }

    /**
     * This type always answers false, whatever its stored state.
     */
    @Override
    public boolean isNonSubPreview() {
        return false;
    }

    /**
     * Field-level accessors backing the public API. Callers should use the public methods, since
     * reading the fields directly would skip any storage a proxy provides.
     */
    public int realmGet$age() {
        return age;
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

    /**
     * Returns the reference itself; a null here is what the super-like checks treat as "none".
     */
    public SuperLike realmGet$superLikeReceived() {
        return superLikeReceived;
    }

    public SuperLike realmGet$superLikeSent() {
        return superLikeSent;
    }

    public String realmGet$userId() {
        return userId;
    }

    /**
     * Field writers paired one-to-one with the readers above. On an unmanaged instance nothing is
     * persisted until the object is copied into a Realm.
     */
    public void realmSet$age(int age) {
        this.age = age;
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

    /**
     * Stores the given reference as-is, with no check on its like date; the super-like checks
     * apply that rule only when read.
     */
    public void realmSet$superLikeReceived(SuperLike superLikeReceived) {
        this.superLikeReceived = superLikeReceived;
    }

    public void realmSet$superLikeSent(SuperLike superLikeSent) {
        this.superLikeSent = superLikeSent;
    }

    /**
     * Assigning a new userId changes the primary key value. Realm restricts changing the primary
     * key of an object it already manages, so this is mainly meant for unmanaged instances before
     * they are saved.
     */
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }
}
