package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * The member who is logged in, as the login reply gives it.
 */
public class CurrentUser {
    @SerializedName("userId")
    private String userId;
    @SerializedName("handle")
    private String handle;
    @SerializedName("photoUrl")
    private String photoUrl;
    @SerializedName("email")
    private String email;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("gender")
    private String gender;
    @SerializedName("seekGender")
    private String seekGender;
    @SerializedName("siteId")
    private int siteId;
    @SerializedName("profileStatus")
    private String profileStatus;
    @SerializedName("countryCode")
    private String countryCode;

    @SerializedName("stateCode")
    private String stateCode;

    @SerializedName("cityCode")
    private String cityCode;
    @SerializedName("isSubscriber")
    private boolean subscriber;
    @SerializedName("matchPhoneStatus")
    private String matchPhoneStatus;
    // the alert settings the settings screens show and save
    @SerializedName("mobileNumber")
    private String mobileNumber;
    @SerializedName("emailAlertsEnabled")
    private boolean emailAlertsEnabled;
    @SerializedName("winksAlertsEnabled")
    private boolean winksAlertsEnabled;
    @SerializedName("smsAlertsEnabled")
    private boolean smsAlertsEnabled;
    @SerializedName("mobileToken")
    private String mobileToken;
    @SerializedName("siteUrl")
    private String siteUrl;
    @SerializedName("age")
    private int age;
    @SerializedName("headline")
    private String headline;
    @SerializedName("isRatingPromptAllowed")
    private boolean ratingPromptAllowed;
    @SerializedName("promoId")
    private String promoId;
    /** When the profile was made, as a Microsoft JSON date. */
    @SerializedName("profileCreateDate")
    private String profileCreateDate;
    /** The account carries the flag under which connection celebrations show. */
    @SerializedName("isFlagged")
    private boolean flagged;

    public String getProfileCreateDate() {
        return profileCreateDate;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public String getUserId() {
        return userId;
    }

    public String getHandle() {
        return handle;
    }

    /** The name the member shows under (the handle). */
    public String getUserName() {
        return handle;
    }

    /** Private visibility is a subscriber's option. */
    public boolean canBePrivate() {
        return subscriber;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getGender() {
        return gender;
    }

    public String getSeekGender() {
        return seekGender;
    }

    public int getSiteId() {
        return siteId;
    }

    public String getProfileStatus() {
        return profileStatus;
    }

    /** False once the member has made the profile inactive. */
    public boolean isActive() {
        return !"Inactive".equals(profileStatus);
    }

    public void setProfileStatus(String profileStatus) {
        this.profileStatus = profileStatus;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /** The member's phone add-on state (an AddOnStatus.AddOnFeature value). */
    public String getMatchPhoneStatus() {
        return matchPhoneStatus;
    }

    public boolean isSubscriber() {
        return subscriber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public boolean isEmailAlertsEnabled() {
        return emailAlertsEnabled;
    }

    public void setEmailAlertsEnabled(boolean emailAlertsEnabled) {
        this.emailAlertsEnabled = emailAlertsEnabled;
    }

    public boolean isWinksAlertsEnabled() {
        return winksAlertsEnabled;
    }

    public boolean isSmsAlertsEnabled() {
        return smsAlertsEnabled;
    }

    public void setSmsAlertsEnabled(boolean smsAlertsEnabled) {
        this.smsAlertsEnabled = smsAlertsEnabled;
    }

    /** The token the web pages (rate cards) take to know the member. */
    public String getMobileToken() {
        return mobileToken;
    }

    /** The member's site; the rate cards are pages of its host. */
    public String getSiteUrl() {
        return siteUrl;
    }

    /** The member's primary photo. */
    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getAge() {
        return age;
    }

    public String getHeadline() {
        return headline;
    }

    /** Whether the member may be asked to rate the app. */
    public boolean isRatingPromptAllowed() {
        return ratingPromptAllowed;
    }

    /** The promotion the rate card applies for this member; null for none. */
    public String getPromoId() {
        return promoId;
    }
}
