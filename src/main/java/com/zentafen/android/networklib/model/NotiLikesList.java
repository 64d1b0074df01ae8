/*
 * Models one entry of a likes notification list as a Realm-persisted object that Gson also fills
 * from JSON, keyed by the user id. Every public getter and setter forwards to a realmGet$ or
 * realmSet$ accessor instead of touching the field directly. Realm's proxy subclass overrides
 * those accessors, so a managed instance reads and writes the database while an unmanaged one
 * simply uses the plain fields. The Interaction methods derive flags from the latest interaction
 * type and from the two nested SuperLike records. Two setter pairs write the same stored field, so
 * a change made through either name shows through both.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.util.InteractionTypes;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

/**
 * Implements the Realm proxy interface, which declares the realmGet$/realmSet$ accessors at the
 * bottom, and Interaction, which declares the overridden query methods.
 */
public class NotiLikesList extends RealmObject implements Interaction,
        com_zentafen_android_networklib_model_NotiLikesListRealmProxyInterface {
    /**
     * Primary key. An update-style copy into Realm replaces the stored row with the same user id,
     * while a plain insert of a duplicate id fails, so one stored row exists per user.
     */
    @PrimaryKey
    @SerializedName("userId")
    private String userId;
    @SerializedName("handle")
    private String handle;
    @SerializedName("canSendUserLike")
    private boolean canSendUserLike;
    /**
     * Gson accepts either key, photoUrl or primaryPhotoUri. If a JSON object carries both, the one
     * read last wins.
     */
    @SerializedName(value = "photoUrl", alternate = { "primaryPhotoUri" })
    private String photoUrl;
    @SerializedName("isOnline")
    private boolean isOnline;
    @SerializedName("location")
    private String location;
    /**
     * Raw interaction code that isReplyForFree, isSender, getCommType and getLatestInteractionType
     * all read.
     */
    @SerializedName("latestInteractionType")
    private int latestInteractionType;
    @SerializedName("age")
    private int age;
    @SerializedName("gender")
    private int gender;
    @SerializedName("isUserProfileVisible")
    private boolean isUserProfileVisible;
    @SerializedName("photoCount")
    private int photoCount;
    @SerializedName("lastActiveDate")
    private String lastActiveDate;
    @SerializedName("isMutual")
    private boolean isMutual;
    @SerializedName("messageSent")
    private boolean messageSent;
    @SerializedName("messageReceived")
    private boolean messageReceived;
    /**
     * The JSON keys for both SuperLike fields start with a capital S, unlike every other key here.
     * A present object alone does not count as a super like; see isSuperLikeReceived.
     */
    @SerializedName("SuperLikeReceived")
    private SuperLike superLikeReceived;
    @SerializedName("SuperLikeSent")
    private SuperLike superLikeSent;
    @SerializedName("primaryPhotoUriType")
    private int primaryPhotoUriType;
    @SerializedName("primaryPhotoId")
    private String primaryPhotoId;
    @SerializedName("isProfileHighlighted")
    private boolean isProfileHighlighted;
    @SerializedName("isAvailableForChat")
    private boolean isAvailableForChat;
    @SerializedName("latestInteractionDate")
    private Date latestInteractionDate;
    @SerializedName("latestInteractionId")
    private String latestInteractionId;
    @SerializedName("isPrimaryPhotoLiked")
    private boolean isPrimaryPhotoLiked;
    @SerializedName("profileCreateDate")
    private String profileCreateDate;
    @SerializedName("isNew")
    private boolean isNew;
    @SerializedName("rank")
    private int rank;

    /**
     * Reads through the accessor so that a managed instance returns the stored column rather than
     * the field's default.
     */
    public boolean isMessageSent()
    {
        return this.realmGet$messageSent();
    }

    public void setMessageSent(final boolean messageSent) {
        this.realmSet$messageSent(messageSent);
    }

    public boolean isMessageReceived() {
        return this.realmGet$messageReceived();
    }

    public void setMessageReceived(final boolean messageReceived) {
        this.realmSet$messageReceived(messageReceived);
    }

    /**
     * Overrides the Interaction query. Unlike the other boolean getters, it is named without an is
     * or get prefix.
     */
    @Override
    public boolean canSendUserLike() {
        return this.realmGet$canSendUserLike();
    }

    public void setCanSendUserLike(final boolean canSendUserLike) {
        this.realmSet$canSendUserLike(canSendUserLike);
    }

    public void setAge(final int age) {
        this.realmSet$age(age);
    }

    /**
     * An int code copied from JSON. Nothing in this class interprets it.
     */
    public int getPrimaryPhotoUriType() {
        return this.realmGet$primaryPhotoUriType();
    }

    public void setPrimaryPhotoUriType(final int primaryPhotoUriType) {
        this.realmSet$primaryPhotoUriType(primaryPhotoUriType);
    }

    public void setPhotoCount(final int photoCount) {
        this.realmSet$photoCount(photoCount);
    }

    public String getPrimaryPhotoId() {
        return this.realmGet$primaryPhotoId();
    }

    public void setPrimaryPhotoId(final String primaryPhotoId) {
        this.realmSet$primaryPhotoId(primaryPhotoId);
    }

    public void setLocation(final String location) {
        this.realmSet$location(location);
    }

    public boolean isAvailableForChat() {
        return this.realmGet$isAvailableForChat();
    }

    public void setAvailableForChat(final boolean availableForChat) {
        this.realmSet$isAvailableForChat(availableForChat);
    }

    public boolean isProfileHighlighted() {
        return this.realmGet$isProfileHighlighted();
    }

    public void setProfileHighlighted(final boolean profileHighlighted) {
        this.realmSet$isProfileHighlighted(profileHighlighted);
    }

    public String getProfileCreateDate() {
        return this.realmGet$profileCreateDate();
    }

    public void setProfileCreateDate(final String profileCreateDate) {
        this.realmSet$profileCreateDate(profileCreateDate);
    }

    public boolean isNew() {
        return this.realmGet$isNew();
    }

    public void setNew(final boolean aNew) {
        this.realmSet$isNew(aNew);
    }

    /**
     * Writes the same stored flag as setIsOnline. Either name may be used, and isOnline reads the
     * result.
     */
    public void setOnline(final boolean online) {
        this.realmSet$isOnline(online);
    }

    public boolean isMutual() {
        return this.realmGet$isMutual();
    }

    public void setMutual(final boolean mutual) {
        this.realmSet$isMutual(mutual);
    }

    @Override
    public Date getLatestInteractionDate() {
        return this.realmGet$latestInteractionDate();
    }

    /**
     * The field is not marked required, so Realm accepts null here as well as a Date.
     */
    public void setLatestInteractionDate(final Date latestInteractionDate) {
        this.realmSet$latestInteractionDate(latestInteractionDate);
    }

    public String getLatestInteractionId() {
        return this.realmGet$latestInteractionId();
    }

    public void setLatestInteractionId(final String latestInteractionId) {
        this.realmSet$latestInteractionId(latestInteractionId);
    }

    public boolean isPrimaryPhotoLiked() {
        return this.realmGet$isPrimaryPhotoLiked();
    }

    public void setPrimaryPhotoLiked(final boolean primaryPhotoLiked) {
        this.realmSet$isPrimaryPhotoLiked(primaryPhotoLiked);
    }

    public int getRank() {
        return this.realmGet$rank();
    }

    public void setRank(final int rank) {
        this.realmSet$rank(rank);
    }

    /**
     * Realm builds its proxy subclass through this constructor. For such a proxy the check is true
     * and the object context is injected. A plain new NotiLikesList() fails the check and stays
     * unmanaged.
     */
    public NotiLikesList() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy)this).realm$injectObjectContext();
        }
    }

    /**
     * True only when the latest interaction type is exactly 6. Any other code yields false,
     * including the default 0 of an object that was never given a type.
     */
    @Override
    public boolean isReplyForFree() {
        return this.getLatestInteractionType() == 6;
    }

    /**
     * Boxes the latest type and tests it for membership in InteractionTypes.SENDER_TYPES. The
     * result depends wholly on that collection's contents.
     */
    @Override
    public boolean isSender() {
        return InteractionTypes.SENDER_TYPES.contains(this.getLatestInteractionType());
    }

    /**
     * Returns the same stored value as getLatestInteractionType, under the name the Interaction
     * interface declares.
     */
    @Override
    public int getCommType() {
        return this.realmGet$latestInteractionType();
    }

    /**
     * Constant false for every instance of this class, whatever its fields hold.
     */
    @Override
    public boolean isNonSubPreview() {
        return false;
    }

    public int getLatestInteractionType() {
        return this.realmGet$latestInteractionType();
    }

    public void setLatestInteractionType(final int latestInteractionType) {
        this.realmSet$latestInteractionType(latestInteractionType);
    }

    /**
     * Returns the stored user id unchanged, the same value getUserId returns.
     */
    public String getEncryptedUserId() {
        return this.realmGet$userId();
    }

    /**
     * Writes the primary key. Realm rejects a primary-key change on a managed object, so call
     * this, or setUserId, only before the object is stored.
     */
    public void setEncryptedUserId(final String encryptedUserId) {
        this.realmSet$userId(encryptedUserId);
    }

    @Override
    public String getUserId() {
        return this.realmGet$userId();
    }

    /**
     * Same column as setEncryptedUserId, and under the same restriction on managed objects.
     */
    public void setUserId(final String userId) {
        this.realmSet$userId(userId);
    }

    @Override
    public String getHandle() {
        return this.realmGet$handle();
    }

    public void setHandle(final String handle) {
        this.realmSet$handle(handle);
    }

    @Override
    public String getPhotoUrl() {
        return this.realmGet$photoUrl();
    }

    public void setPhotoUrl(final String photoUrl) {
        this.realmSet$photoUrl(photoUrl);
    }

    @Override
    public boolean isOnline() {
        return this.realmGet$isOnline();
    }

    /**
     * Paired with setOnline; both assign the isOnline field through its accessor.
     */
    public void setIsOnline(final boolean isOnline) {
        this.realmSet$isOnline(isOnline);
    }

    @Override
    public String getLocation() {
        return this.realmGet$location();
    }

    @Override
    public int getGender() {
        return this.realmGet$gender();
    }

    /**
     * Stored as a raw int code, which this class does not interpret.
     */
    public void setGender(final int gender) {
        this.realmSet$gender(gender);
    }

    @Override
    public boolean isUserProfileVisible() {
        return this.realmGet$isUserProfileVisible();
    }

    public void setUserProfileVisible(final boolean userProfileVisible) {
        this.realmSet$isUserProfileVisible(userProfileVisible);
    }

    @Override
    public int getAge() {
        return this.realmGet$age();
    }

    @Override
    public int getPhotoCount() {
        return this.realmGet$photoCount();
    }

    public String getLastActiveDate() {
        return this.realmGet$lastActiveDate();
    }

    public void setLastActiveDate(final String lastActiveDate) {
        this.realmSet$lastActiveDate(lastActiveDate);
    }

    /**
     * True only when a received SuperLike exists and carries a like date. For example, a SuperLike
     * whose getLikeDate() returns null still yields false. The accessor is called twice, so on a
     * managed object each call reads the link afresh.
     */
    public boolean isSuperLikeReceived() {
        return this.realmGet$superLikeReceived() != null && this.realmGet$superLikeReceived().getLikeDate() != null;
    }

    /**
     * Same two-step test as isSuperLikeReceived, applied to the sent record.
     */
    public boolean isSuperLikeSent() {
        return this.realmGet$superLikeSent() != null && this.realmGet$superLikeSent().getLikeDate() != null;
    }

    public void setSuperLikeSent(final SuperLike superLikeSent) {
        this.realmSet$superLikeSent(superLikeSent);
    }

    /**
     * Returns the record itself, which may be null or may lack a date. Use isSuperLikeSent for the
     * yes/no answer.
     */
    public SuperLike getSuperLikeSent() {
        return this.realmGet$superLikeSent();
    }

    public SuperLike getSuperLikeReceived() {
        return this.realmGet$superLikeReceived();
    }

    public void setSuperLikeReceived(final SuperLike superLikeReceived) {
        this.realmSet$superLikeReceived(superLikeReceived);
    }

    /**
     * Raw field accessors required by the proxy interface. On an unmanaged instance they are the
     * real storage. On a managed proxy Realm overrides each one to read the database column, which
     * is why every public getter routes through them.
     */
    public int realmGet$age() {
        return this.age;
    }

    public boolean realmGet$canSendUserLike() {
        return this.canSendUserLike;
    }

    public int realmGet$gender() {
        return this.gender;
    }

    public String realmGet$handle() {
        return this.handle;
    }

    public boolean realmGet$isAvailableForChat() {
        return this.isAvailableForChat;
    }

    public boolean realmGet$isMutual() {
        return this.isMutual;
    }

    public boolean realmGet$isNew() {
        return this.isNew;
    }

    public boolean realmGet$isOnline() {
        return this.isOnline;
    }

    public boolean realmGet$isPrimaryPhotoLiked() {
        return this.isPrimaryPhotoLiked;
    }

    public boolean realmGet$isProfileHighlighted() {
        return this.isProfileHighlighted;
    }

    public boolean realmGet$isUserProfileVisible() {
        return this.isUserProfileVisible;
    }

    public String realmGet$lastActiveDate() {
        return this.lastActiveDate;
    }

    public Date realmGet$latestInteractionDate() {
        return this.latestInteractionDate;
    }

    public String realmGet$latestInteractionId() {
        return this.latestInteractionId;
    }

    /**
     * Backs getLatestInteractionType, getCommType, isReplyForFree and isSender alike.
     */
    public int realmGet$latestInteractionType() {
        return this.latestInteractionType;
    }

    public String realmGet$location() {
        return this.location;
    }

    public boolean realmGet$messageReceived() {
        return this.messageReceived;
    }

    public boolean realmGet$messageSent() {
        return this.messageSent;
    }

    public int realmGet$photoCount() {
        return this.photoCount;
    }

    public String realmGet$photoUrl() {
        return this.photoUrl;
    }

    public String realmGet$primaryPhotoId() {
        return this.primaryPhotoId;
    }

    public int realmGet$primaryPhotoUriType() {
        return this.primaryPhotoUriType;
    }

    public String realmGet$profileCreateDate() {
        return this.profileCreateDate;
    }

    public int realmGet$rank() {
        return this.rank;
    }

    public SuperLike realmGet$superLikeReceived() {
        return this.superLikeReceived;
    }

    public SuperLike realmGet$superLikeSent() {
        return this.superLikeSent;
    }

    public String realmGet$userId() {
        return this.userId;
    }

    /**
     * Setter counterparts. On a managed proxy Realm's override performs the write, and that write
     * needs an open write transaction.
     */
    public void realmSet$age(final int age) {
        this.age = age;
    }

    public void realmSet$canSendUserLike(final boolean canSendUserLike) {
        this.canSendUserLike = canSendUserLike;
    }

    public void realmSet$gender(final int gender) {
        this.gender = gender;
    }

    public void realmSet$handle(final String handle) {
        this.handle = handle;
    }

    public void realmSet$isAvailableForChat(final boolean isAvailableForChat) {
        this.isAvailableForChat = isAvailableForChat;
    }

    public void realmSet$isMutual(final boolean isMutual) {
        this.isMutual = isMutual;
    }

    public void realmSet$isNew(final boolean isNew) {
        this.isNew = isNew;
    }

    /**
     * Target of both setOnline and setIsOnline.
     */
    public void realmSet$isOnline(final boolean isOnline) {
        this.isOnline = isOnline;
    }

    public void realmSet$isPrimaryPhotoLiked(final boolean isPrimaryPhotoLiked) {
        this.isPrimaryPhotoLiked = isPrimaryPhotoLiked;
    }

    public void realmSet$isProfileHighlighted(final boolean isProfileHighlighted) {
        this.isProfileHighlighted = isProfileHighlighted;
    }

    public void realmSet$isUserProfileVisible(final boolean isUserProfileVisible) {
        this.isUserProfileVisible = isUserProfileVisible;
    }

    public void realmSet$lastActiveDate(final String lastActiveDate) {
        this.lastActiveDate = lastActiveDate;
    }

    public void realmSet$latestInteractionDate(final Date latestInteractionDate) {
        this.latestInteractionDate = latestInteractionDate;
    }

    public void realmSet$latestInteractionId(final String latestInteractionId) {
        this.latestInteractionId = latestInteractionId;
    }

    public void realmSet$latestInteractionType(final int latestInteractionType) {
        this.latestInteractionType = latestInteractionType;
    }

    public void realmSet$location(final String location) {
        this.location = location;
    }

    public void realmSet$messageReceived(final boolean messageReceived) {
        this.messageReceived = messageReceived;
    }

    public void realmSet$messageSent(final boolean messageSent) {
        this.messageSent = messageSent;
    }

    public void realmSet$photoCount(final int photoCount) {
        this.photoCount = photoCount;
    }

    public void realmSet$photoUrl(final String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void realmSet$primaryPhotoId(final String primaryPhotoId) {
        this.primaryPhotoId = primaryPhotoId;
    }

    public void realmSet$primaryPhotoUriType(final int primaryPhotoUriType) {
        this.primaryPhotoUriType = primaryPhotoUriType;
    }

    public void realmSet$profileCreateDate(final String profileCreateDate) {
        this.profileCreateDate = profileCreateDate;
    }

    public void realmSet$rank(final int rank) {
        this.rank = rank;
    }

    /**
     * Stores the reference as given. When the parent is copied into Realm, the linked SuperLike is
     * persisted with it.
     */
    public void realmSet$superLikeReceived(final SuperLike superLikeReceived) {
        this.superLikeReceived = superLikeReceived;
    }

    public void realmSet$superLikeSent(final SuperLike superLikeSent) {
        this.superLikeSent = superLikeSent;
    }

    /**
     * Sets the primary-key field. The managed-object restriction noted at setEncryptedUserId
     * applies here too.
     */
    public void realmSet$userId(final String userId) {
        this.userId = userId;
    }
}
