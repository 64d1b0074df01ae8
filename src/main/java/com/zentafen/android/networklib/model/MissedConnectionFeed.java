/*
 * Gson maps one page of the missed-connection reply: the "items" array into FeedItem objects, plus
 * a total count and a summary text. FeedItem values come from the JSON, but setters can change
 * liked, superLiked and likeStatus after parsing. Boxed fields stay null when the reply leaves
 * their key out.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.likes.LikeStatus;

import java.util.List;

/**
 * One page of the missed-connection feed: the members whose paths crossed the current member's.
 */
public class MissedConnectionFeed {

    /** One member in the feed. */
    public static class FeedItem implements java.io.Serializable {
        @SerializedName("userId")
        private String userId;
        @SerializedName("handle")
        private String handle;
        @SerializedName("age")
        private int age;
        @SerializedName("isOnline")
        private boolean online;
        @SerializedName("primaryPhotoUri")
        private String imageUrl;
        /**
         * Boolean rather than boolean, so an absent key stays null instead of false; a caller that
         * unboxes getIsNew must check for null first.
         */
        @SerializedName("isNew")
        private Boolean isNew;
        @SerializedName("crossedCount")
        private Integer crossedCount;
        @SerializedName("crossedDate")
        private String lastCrossedDate;
        /**
         * Boxed coordinates stay null when the reply omits them, where a primitive would read as
         * 0.0.
         */
        @SerializedName("latitude")
        private Double latitude;
        @SerializedName("longitude")
        private Double longitude;
        @SerializedName("isUserLikeSent")
        private boolean liked;
        @SerializedName("isSuperLikeSent")
        private boolean superLiked;
        @SerializedName("canSendMessage")
        private boolean canSendMessage;
        /**
         * Has no SerializedName, so Gson matches it by its field name; setLikeStatus can replace
         * it after parsing.
         */
        private LikeStatus likeStatus;
        @SerializedName("status")
        private int status;
        @SerializedName("matchType")
        private String matchType;

        public String getUserId() {
            return userId;
        }

        public String getName() {
            // getName and getDisplayName both return the handle.
            return handle;
        }

        public String getDisplayName() {
            return handle;
        }

        public int getAge() {
            return age;
        }

        public boolean isOnline() {
            return online;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public Boolean getIsNew() {
            return isNew;
        }

        public Integer getCrossedCount() {
            return crossedCount;
        }

        public String getLastCrossedDate() {
            return lastCrossedDate;
        }

        public Double getLatitude() {
            return latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public boolean isLiked() {
            return liked;
        }

        public void setLiked(boolean liked) {
            this.liked = liked;
        }

        public void setSuperLiked(boolean superLiked) {
            this.superLiked = superLiked;
        }

        public void setLikeStatus(LikeStatus likeStatus) {
            this.likeStatus = likeStatus;
        }

        public boolean canSendMessage() {
            return canSendMessage;
        }

        public int getStatus() {
            return status;
        }

        public String getMatchType() {
            return matchType;
        }
    }

    /**
     * getMissedConnections and getItems both return this same list, which is null when the reply
     * has no "items" key.
     */
    @SerializedName("items")
    private List<FeedItem> missedConnections;
    @SerializedName("totalCount")
    private Integer totalCount;
    @SerializedName("summary")
    private String summary;

    public List<FeedItem> getMissedConnections() {
        return missedConnections;
    }

    public List<FeedItem> getItems() {
        return missedConnections;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public String getSummary() {
        return summary;
    }
}
