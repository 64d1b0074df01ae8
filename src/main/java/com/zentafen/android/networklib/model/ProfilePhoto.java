package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * A photo of a member's photo list, marked when it is the member's headshot.
 */
public class ProfilePhoto extends Photo {
    /** The caption status of a caption still waiting for review. */
    public static final String CAPTION_STATUS_PENDING = "Pending";

    @SerializedName("IsHeadshot")
    private boolean headshot;

    public boolean isHeadshot() {
        return headshot;
    }

    public void setPrimary(boolean primary) {
        this.headshot = primary;
    }

    // The names the photo gallery reads the photo list's values under.
    public boolean isPrimary() {
        return headshot;
    }

    public String getUrl() {
        return getPhotoUrl();
    }

    public int getLikeCount() {
        return getLikesCount();
    }

    public int getCommentCount() {
        return getCommentsCount();
    }

    public boolean isLiked() {
        return isLikedByUser();
    }

    public void setLiked(boolean liked) {
        setLikedByUser(liked);
    }

    public boolean canBePrimary() {
        return isPrimaryCapable();
    }

    public String getCaption() {
        return getPhotoCaption() == null ? null : getPhotoCaption().getText();
    }

    public String getCaptionStatus() {
        return getPhotoCaption() == null ? null : getPhotoCaption().getStatus();
    }

    public void setCaption(String caption) {
        if (getPhotoCaption() != null) {
            getPhotoCaption().setText(caption);
        }
    }
}
