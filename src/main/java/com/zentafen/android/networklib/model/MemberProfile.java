package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A member's profile as the profile calls answer it and the screens keep it: who the member is
 * and whether the profile shows in search.
 */
public class MemberProfile implements Serializable {
    @SerializedName("displayName")
    private String displayName;
    @SerializedName("userId")
    protected String userId;
    @SerializedName("profileId")
    private int profileId;
    @SerializedName("primaryPhotoId")
    private String primaryPhotoId;
    @SerializedName("primaryPhotoUrl")
    private String primaryPhotoUrl;
    @SerializedName("primaryThumbnailUrl")
    private String primaryThumbnailUrl;
    @SerializedName("profileVisibility")
    private int profileVisibility;
    @SerializedName("gender")
    private String gender;
    @SerializedName("datePreferences")
    private DatePreferences datePreferences;
    @SerializedName("matchTalkAddOnStatus")
    private String matchTalkAddOnStatus;
    /** The chosen bucket list answer ids, comma separated. */
    @SerializedName("bucketListAnswerIds")
    private String bucketListAnswerIds;

    public String getBucketListAnswerIds() {
        return bucketListAnswerIds;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUserId() {
        return userId;
    }

    public int getProfileId() {
        return profileId;
    }

    public String getPrimaryPhotoId() {
        return primaryPhotoId;
    }

    public void setPrimaryPhotoId(String primaryPhotoId) {
        this.primaryPhotoId = primaryPhotoId;
    }

    public void setPrimaryPhotoUrl(String primaryPhotoUrl) {
        this.primaryPhotoUrl = primaryPhotoUrl;
    }

    public void setPrimaryThumbnailUrl(String primaryThumbnailUrl) {
        this.primaryThumbnailUrl = primaryThumbnailUrl;
    }

    /** "Male" or "Female". */
    public String getGender() {
        return gender;
    }

    public DatePreferences getDatePreferences() {
        return datePreferences;
    }

    public void setProfileVisibility(int profileVisibility) {
        this.profileVisibility = profileVisibility;
    }

    /** The member's phone add-on state (an AddOnStatus value). */
    public void setMatchTalkStatus(String matchTalkAddOnStatus) {
        this.matchTalkAddOnStatus = matchTalkAddOnStatus;
    }

    /** The member's phone add-on state (an AddOnStatus.AddOnFeature value), or null. */
    public String getMatchTalkAddOnStatus() {
        return matchTalkAddOnStatus;
    }

    /** The member's own profile as the profile call answers it; null for none. */
    public static MemberProfile of(Profile profile) {
        if (profile == null) {
            return null;
        }
        MemberProfile member = new MemberProfile();
        member.userId = profile.getUserId();
        member.displayName = profile.getHandle();
        member.gender = profile.getGender();
        member.matchTalkAddOnStatus = profile.getPhoneStatus();
        return member;
    }

    /** The member who logged in, as the login answers her; null for none. */
    public static MemberProfile of(CurrentUser user) {
        if (user == null) {
            return null;
        }
        MemberProfile member = new MemberProfile();
        member.userId = user.getUserId();
        member.displayName = user.getHandle();
        member.gender = user.getGender();
        member.matchTalkAddOnStatus = user.getMatchPhoneStatus();
        return member;
    }
}
