/*
 * Describes one member photo as Gson reads it from JSON, with a PhotoCaption nested inside it.
 * Both classes implement Serializable, so a Photo and its caption can be written out together with
 * Java serialization. Adding a field of a type that is not Serializable would make that fail.
 * Apart from the liked state, the URL and type, values come only from deserialization.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Photo implements Serializable {

    /** The type of the stand-in page shown when a member has no photo. */
    public static final int PLACEHOLDER = 1;

    @SerializedName("CommentsCount")
    private int commentsCount;

    @SerializedName("IsApproved")
    private boolean approved;

    @SerializedName("IsLikedByUser")
    private boolean likedByUser;

    @SerializedName("LikesCount")
    private int likesCount;

    @SerializedName("PhotoCaption")
    private PhotoCaption photoCaption;

    @SerializedName("PhotoId")
    private int photoId;

    @SerializedName("PhotoImageId")
    private String photoImageId;

    @SerializedName("PhotoUrl")
    private String photoUrl;

    @SerializedName("PrimaryCapable")
    private boolean primaryCapable;

    @SerializedName("UserId")
    private int userId;

    @SerializedName("Position")
    private int position;

    private int type;

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Writes photoUrl, the same field that getPhotoUrl returns and Gson fills from the PhotoUrl
     * key.
     */
    public void setUrl(String url) {
        this.photoUrl = url;
    }

    /**
     * Leaves out position and type, so two photos that differ only in those fields print alike.
     */
    @Override
    public String toString() {
        return "Photo{" +
                "commentsCount=" + commentsCount +
                ", approved=" + approved +
                ", likedByUser=" + likedByUser +
                ", likesCount=" + likesCount +
                ", photoCaption=" + photoCaption +
                ", photoId=" + photoId +
                ", photoImageId='" + photoImageId + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", primaryCapable=" + primaryCapable +
                ", userId=" + userId +
                '}';
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public boolean isApproved() {
        return approved;
    }

    public boolean isLikedByUser() {
        return likedByUser;
    }

    public void setLikedByUser(final boolean likedByUser) {
        this.likedByUser = likedByUser;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public PhotoCaption getPhotoCaption() {
        return photoCaption;
    }

    public int getPhotoId() {
        return photoId;
    }

    public String getPhotoImageId() {
        return photoImageId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public boolean isPrimaryCapable() {
        return primaryCapable;
    }

    public int getUserId() {
        return userId;
    }
}
