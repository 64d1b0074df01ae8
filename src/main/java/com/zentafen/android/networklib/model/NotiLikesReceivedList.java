package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import com.zentafen.android.networklib.constants.InteractionTypes;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_zentafen_android_networklib_model_NotiLikesReceivedListRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class NotiLikesReceivedList extends RealmObject implements NotiLikeItem, com_zentafen_android_networklib_model_NotiLikesReceivedListRealmProxyInterface {

    @SerializedName("userId")
    @PrimaryKey
    private String userId;

    @SerializedName("profileCreateDate")
    private String profileCreateDate;

    @SerializedName("handle")
    private String handle;

    @SerializedName(value = "photoUrl", alternate = { "primaryPhotoUri" })
    private String photoUrl;

    @SerializedName("isOnline")
    private boolean isOnline;

    @SerializedName("location")
    private String location;

    @SerializedName("isAvailableForChat")
    private boolean isAvailableForChat;

    @SerializedName("gender")
    private int gender;

    @SerializedName("isNewConnection")
    private boolean isNew;

    @SerializedName("photoCount")
    private int photoCount;

    @SerializedName("latestInteractionId")
    private String latestInteractionId;

    @SerializedName("isMutual")
    private boolean isMutual;

    @SerializedName("userLikeSent")
    private boolean userLikeSent;

    @SerializedName("latestInteractionType")
    private int latestInteractionType;

    @SerializedName("latestInteractionDate")
    private Date latestInteractionDate;

    @SerializedName("rank")
    private int rank;

    @SerializedName("primaryPhotoId")
    private String primaryPhotoId;

    @SerializedName("isProfileHighlighted")
    private boolean isProfileHighlighted;

    @SerializedName("primaryPhotoUriType")
    private int primaryPhotoUriType;

    @SerializedName("isPrimaryPhotoLiked")
    private boolean isPrimaryPhotoLiked;

    @SerializedName("age")
    private int age;

    @SerializedName("isUserProfileVisible")
    private boolean isUserProfileVisible;

    @SerializedName("lastActiveDate")
    private String lastActiveDate;

    @SerializedName("superLikeReceived")
    private boolean superLikeReceived;

    @SerializedName("canSendMessage")
    private boolean canSendMessage;

    @SerializedName("canSendUserLike")
    private boolean canSendUserLike;

    @SerializedName("messageSent")
    private boolean messageSent;

    @SerializedName("messageReceived")
    private boolean messageReceived;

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

    public boolean canSendUserLike() {
        return realmGet$canSendUserLike();
    }

    public void setCanSendUserLike(boolean canSendUserLike) {
        realmSet$canSendUserLike(canSendUserLike);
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

    public void setOnline(boolean online) {
        realmSet$isOnline(online);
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

    public boolean isCanSendUserLike() {
        return realmGet$canSendUserLike();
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

    public NotiLikesReceivedList() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public boolean isNonSubPreview() {
        return false;
    }

    // Interaction type 6 allows a free reply.
    @Override
    public boolean isReplyForFree() {
        return getLatestInteractionType() == 6;
    }

    public boolean isSender() {
        return InteractionTypes.senderTypes.contains(getLatestInteractionType());
    }

    public int getCommType() {
        return realmGet$latestInteractionType();
    }

    public int getLatestInteractionType() {
        return realmGet$latestInteractionType();
    }

    public void setLatestInteractionType(int latestInteractionType) {
        realmSet$latestInteractionType(latestInteractionType);
    }

    public String getEncryptedUserId() {
        return realmGet$userId();
    }

    public void setEncryptedUserId(String userId) {
        realmSet$userId(userId);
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

    @Override
    public boolean isSuperLikeReceived() {
        return realmGet$superLikeReceived();
    }

    public void setSuperLikeReceived(boolean superLikeReceived) {
        realmSet$superLikeReceived(superLikeReceived);
    }

    @Override
    public boolean isCanSendMessage() {
        return realmGet$canSendMessage();
    }

    public void setCanSendMessage(boolean canSendMessage) {
        realmSet$canSendMessage(canSendMessage);
    }

    @Override
    public int realmGet$age() {
        return age;
    }

    @Override
    public boolean realmGet$canSendMessage() {
        return canSendMessage;
    }

    @Override
    public boolean realmGet$canSendUserLike() {
        return canSendUserLike;
    }

    @Override
    public int realmGet$gender() {
        return gender;
    }

    @Override
    public String realmGet$handle() {
        return handle;
    }

    @Override
    public boolean realmGet$isAvailableForChat() {
        return isAvailableForChat;
    }

    @Override
    public boolean realmGet$isMutual() {
        return isMutual;
    }

    @Override
    public boolean realmGet$isNew() {
        return isNew;
    }

    @Override
    public boolean realmGet$isOnline() {
        return isOnline;
    }

    @Override
    public boolean realmGet$isPrimaryPhotoLiked() {
        return isPrimaryPhotoLiked;
    }

    @Override
    public boolean realmGet$isProfileHighlighted() {
        return isProfileHighlighted;
    }

    @Override
    public boolean realmGet$isUserProfileVisible() {
        return isUserProfileVisible;
    }

    @Override
    public String realmGet$lastActiveDate() {
        return lastActiveDate;
    }

    @Override
    public Date realmGet$latestInteractionDate() {
        return latestInteractionDate;
    }

    @Override
    public String realmGet$latestInteractionId() {
        return latestInteractionId;
    }

    @Override
    public int realmGet$latestInteractionType() {
        return latestInteractionType;
    }

    @Override
    public String realmGet$location() {
        return location;
    }

    @Override
    public boolean realmGet$messageReceived() {
        return messageReceived;
    }

    @Override
    public boolean realmGet$messageSent() {
        return messageSent;
    }

    @Override
    public int realmGet$photoCount() {
        return photoCount;
    }

    @Override
    public String realmGet$photoUrl() {
        return photoUrl;
    }

    @Override
    public String realmGet$primaryPhotoId() {
        return primaryPhotoId;
    }

    @Override
    public int realmGet$primaryPhotoUriType() {
        return primaryPhotoUriType;
    }

    @Override
    public String realmGet$profileCreateDate() {
        return profileCreateDate;
    }

    @Override
    public int realmGet$rank() {
        return rank;
    }

    @Override
    public boolean realmGet$superLikeReceived() {
        return superLikeReceived;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public boolean realmGet$userLikeSent() {
        return userLikeSent;
    }

    @Override
    public void realmSet$age(int age) {
        this.age = age;
    }

    @Override
    public void realmSet$canSendMessage(boolean canSendMessage) {
        this.canSendMessage = canSendMessage;
    }

    @Override
    public void realmSet$canSendUserLike(boolean canSendUserLike) {
        this.canSendUserLike = canSendUserLike;
    }

    @Override
    public void realmSet$gender(int gender) {
        this.gender = gender;
    }

    @Override
    public void realmSet$handle(String handle) {
        this.handle = handle;
    }

    @Override
    public void realmSet$isAvailableForChat(boolean isAvailableForChat) {
        this.isAvailableForChat = isAvailableForChat;
    }

    @Override
    public void realmSet$isMutual(boolean isMutual) {
        this.isMutual = isMutual;
    }

    @Override
    public void realmSet$isNew(boolean isNew) {
        this.isNew = isNew;
    }

    @Override
    public void realmSet$isOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    @Override
    public void realmSet$isPrimaryPhotoLiked(boolean isPrimaryPhotoLiked) {
        this.isPrimaryPhotoLiked = isPrimaryPhotoLiked;
    }

    @Override
    public void realmSet$isProfileHighlighted(boolean isProfileHighlighted) {
        this.isProfileHighlighted = isProfileHighlighted;
    }

    @Override
    public void realmSet$isUserProfileVisible(boolean isUserProfileVisible) {
        this.isUserProfileVisible = isUserProfileVisible;
    }

    @Override
    public void realmSet$lastActiveDate(String lastActiveDate) {
        this.lastActiveDate = lastActiveDate;
    }

    @Override
    public void realmSet$latestInteractionDate(Date latestInteractionDate) {
        this.latestInteractionDate = latestInteractionDate;
    }

    @Override
    public void realmSet$latestInteractionId(String latestInteractionId) {
        this.latestInteractionId = latestInteractionId;
    }

    @Override
    public void realmSet$latestInteractionType(int latestInteractionType) {
        this.latestInteractionType = latestInteractionType;
    }

    @Override
    public void realmSet$location(String location) {
        this.location = location;
    }

    @Override
    public void realmSet$messageReceived(boolean messageReceived) {
        this.messageReceived = messageReceived;
    }

    @Override
    public void realmSet$messageSent(boolean messageSent) {
        this.messageSent = messageSent;
    }

    @Override
    public void realmSet$photoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    @Override
    public void realmSet$photoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    @Override
    public void realmSet$primaryPhotoId(String primaryPhotoId) {
        this.primaryPhotoId = primaryPhotoId;
    }

    @Override
    public void realmSet$primaryPhotoUriType(int primaryPhotoUriType) {
        this.primaryPhotoUriType = primaryPhotoUriType;
    }

    @Override
    public void realmSet$profileCreateDate(String profileCreateDate) {
        this.profileCreateDate = profileCreateDate;
    }

    @Override
    public void realmSet$rank(int rank) {
        this.rank = rank;
    }

    @Override
    public void realmSet$superLikeReceived(boolean superLikeReceived) {
        this.superLikeReceived = superLikeReceived;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    @Override
    public void realmSet$userLikeSent(boolean userLikeSent) {
        this.userLikeSent = userLikeSent;
    }
}
