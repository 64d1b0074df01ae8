/*
 * A Realm-persisted record of one connection with another user, filled from JSON by Gson, whose
 * serialized keys are the same as the field names. It stores profile details, presence flags, date
 * strings and an int status meant to match the constants below. Aside from isMatchDiscountMessage,
 * every method is a plain getter or setter with no checks.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MatchTalkConnection extends RealmObject {

	/**
	 * The status codes are consecutive ints: received pending is 1, send pending is 1 + 1 = 2, and
	 * accepted is 2 + 1 = 3.
	 */
	public static final int STATUS_RECEIVED_PENDING = 1;
	/**
	 * Each value is derived from the previous one, so moving or renumbering the first constant
	 * shifts all the later ones.
	 */
	public static final int STATUS_SEND_PENDING = STATUS_RECEIVED_PENDING + 1;
	public static final int STATUS_ACCEPTED = STATUS_SEND_PENDING + 1;

	/**
	 * userId is the Realm primary key, so two records with the same userId are treated as the same
	 * row when they are upserted by key.
	 */
	@PrimaryKey
	@SerializedName("userId")
	String userId;
	@SerializedName("handle")
	String handle;
	@SerializedName("age")
	int age;
	/**
	 * gender is kept as a raw int, and no mapping to meanings is defined in this class.
	 */
	@SerializedName("gender")
	int gender;
	@SerializedName("primaryPhotoUri")
	String primaryPhotoUri;
	@SerializedName("primaryPhotoUriType")
	String primaryPhotoUriType;
	@SerializedName("photoCount")
	int photoCount;
	@SerializedName("primaryPhotoId")
	String primaryPhotoId;
	/**
	 * location is stored as free text, not as coordinates.
	 */
	@SerializedName("location")
	String location;
	@SerializedName("isProfileHighlighted")
	boolean isProfileHighlighted;
	/**
	 * All dates in this class are kept as the raw strings from the JSON and are never parsed here.
	 */
	@SerializedName("lastActiveDate")
	String lastActiveDate;
	@SerializedName("profileCreateDate")
	String profileCreateDate;
	@SerializedName("phoneNumber")
	String phoneNumber;
	@SerializedName("isNewConnection")
	boolean isNewConnection;
	/**
	 * connectionStatus is a plain int; nothing restricts it to 1, 2 or 3, and a missing JSON key
	 * leaves it at 0.
	 */
	@SerializedName("connectionStatus")
	int connectionStatus;
	@SerializedName("isNew")
	boolean isNew;
	@SerializedName("isOnline")
	boolean isOnline;
	@SerializedName("isAvailableForChat")
	boolean isAvailableForChat;
    /**
     * sentDate and respondedDate are nullable strings, so either one stays null when the JSON
     * omits it.
     */
    @SerializedName("sentDate")
    String sentDate;
    @SerializedName("respondedDate")
    String respondedDate;

    /**
     * Realm needs a public no-argument constructor to build managed instances, so keep this one
     * even if other constructors are added.
     */
    public MatchTalkConnection() {
	}

    //<editor-fold desc="Getters and Setters">
    public String getUserId() {
		return userId;
	}

	/**
	 * userId is the primary key, and Realm rejects changing it on an object it already manages, so
	 * set it before the object is stored.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getHandle() {
		return handle;
	}

	public void setHandle(String handle) {
		this.handle = handle;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getPrimaryPhotoUri() {
		return primaryPhotoUri;
	}

	public void setPrimaryPhotoUri(String primaryPhotoUri) {
		this.primaryPhotoUri = primaryPhotoUri;
	}

	public String getPrimaryPhotoUriType() {
		return primaryPhotoUriType;
	}

	public void setPrimaryPhotoUriType(String primaryPhotoUriType) {
		this.primaryPhotoUriType = primaryPhotoUriType;
	}

	public int getPhotoCount() {
		return photoCount;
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

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public boolean isProfileHighlighted() {
		return isProfileHighlighted;
	}

	public void setProfileHighlighted(boolean isProfileHighlighted) {
		this.isProfileHighlighted = isProfileHighlighted;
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

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public boolean isNewConnection() {
		return isNewConnection;
	}

	public void setNewConnection(boolean isNewConnection) {
		this.isNewConnection = isNewConnection;
	}

	public int getConnectionStatus() {
		return connectionStatus;
	}

	public void setConnectionStatus(int connectionStatus) {
		this.connectionStatus = connectionStatus;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public boolean isOnline() {
		return isOnline;
	}

	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

	public boolean isAvailableForChat() {
		return isAvailableForChat;
	}

	public void setAvailableForChat(boolean isAvailableForChat) {
		this.isAvailableForChat = isAvailableForChat;
	}

    public String getSentDate() {
        return sentDate;
    }

    public void setSentDate(String sentDate) {
        this.sentDate = sentDate;
    }

    public String getRespondedDate() {
        return respondedDate;
    }

    public void setRespondedDate(String respondedDate) {
        this.respondedDate = respondedDate;
    }

    /**
     * This always returns false; no field affects the result.
     */
    public boolean isMatchDiscountMessage() {
        return false;
    }
	//</editor-fold>
}
