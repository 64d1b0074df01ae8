package com.zentafen.matchlocal.flows.messaging.model;

import com.zentafen.android.networklib.model.FlybySearchResults;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.Profile2;
import com.zentafen.android.networklib.model.SearchProfile;
import com.zentafen.android.networklib.model.UserModel;
import com.zentafen.android.networklib.model.connections.ConnectionItem;
import com.zentafen.android.networklib.model.profile.ProfileSummary;
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesReceivedItem;
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.SearchFeedItem;

import java.io.Serializable;

/**
 * Profile data for the messaging flow, built through Builder from one of several source models.
 * Each factory fills only the fields it reads, and every other field keeps its default: null for
 * strings, 0 for age and pendingCount, false for flags. Several setters keep the object mutable
 * after build.
 */
public class ConversationProfile implements Serializable {

    private String userId;
    private String name;
    private String photoUrl;
    private int age;
    private String city;
    private String stateShortName;
    private String bio;
    private String lastActiveDate;
    private int pendingCount;
    private boolean male;
    private boolean online;
    private boolean userProfileVisible;
    private boolean flagged;

    /**
     * pendingCount is copied from the builder, but Builder has no method that sets it. It is
     * therefore always 0 here, and only setPendingCount changes it.
     */
    private ConversationProfile(Builder builder) {
        this.userId = builder.userId;
        this.name = builder.name;
        this.photoUrl = builder.photoUrl;
        this.age = builder.age;
        this.city = builder.city;
        this.stateShortName = builder.stateShortName;
        this.bio = builder.bio;
        this.lastActiveDate = builder.lastActiveDate;
        this.pendingCount = builder.pendingCount;
        this.male = builder.male;
        this.online = builder.online;
        this.userProfileVisible = builder.userProfileVisible;
        this.flagged = builder.flagged;
    }

    /**
     * Gender counts as male only for the exact string "Male"; other casing, other values or null
     * give false. This factory sets no photo URL.
     */
    public static ConversationProfile fromProfile(Profile2 profile) {
        return new Builder(profile.getUserId())
                .withName(profile.getHandle())
                .withCity(profile.getCity())
                .withStateShortName(profile.getStateShortName())
                .withBio(profile.getBio())
                .withOnline(profile.isOnline())
                .withAge(profile.getAge())
                .withMale("Male".equals(profile.getGender()))
                .withUserProfileVisible(profile.isUserProfileVisible())
                .withLastActiveDate(profile.getLastActiveDate())
                .build();
    }

    public static ConversationProfile fromProfileSummary(ProfileSummary profile) {
        return new Builder(profile.getUserId())
                .withOnline(profile.isOnline())
                .withAge(profile.getAge())
                .withName(profile.getHandle())
                .withMale("Male".equals(profile.getGender()))
                .withLastActiveDate(profile.getLastActiveDate())
                .withUserProfileVisible(profile.isUserProfileVisible())
                .withPhotoUrl(profile.getPrimaryPhotoUri())
                .build();
    }

    public static ConversationProfile fromUserModel(UserModel profile) {
        return new Builder(profile.getUserId())
                .withOnline(profile.isOnline())
                .withAge(profile.getAge())
                .withName(profile.getHandle())
                .withMale("Male".equals(profile.getGender()))
                .withLastActiveDate(profile.getLastActiveDate())
                .withUserProfileVisible(profile.isUserProfileVisible())
                .withPhotoUrl(profile.getPhotoUrl())
                .build();
    }

    /**
     * This source stores gender as a number, and only 1 gives male. Every step of the nested
     * getter chains is dereferenced, so a null user, details or location throws
     * NullPointerException.
     */
    public static ConversationProfile fromMatchModel(Profile profile) {
        return new Builder(profile.getUser().getUserId())
                .withName(profile.getUser().getDetails().getHandle())
                .withCity(profile.getUser().getDetails().getLocation().getCityName())
                .withStateShortName(profile.getUser().getDetails().getLocation().getStateShortName())
                .withBio(profile.getUser().getBio())
                .withLastActiveDate(profile.getUser().getLastActiveDate())
                .withOnline(profile.getUser().isOnline())
                .withPhotoUrl(profile.getUser().getPhotoUrl())
                .withAge(profile.getUser().getAge())
                .withMale(profile.getUser().getDetails().getGender() == 1)
                .withUserProfileVisible(profile.getUser().isUserProfileVisible())
                .build();
    }

    /**
     * Merges a fresh profile with an earlier one. An existing non-null lastActiveDate wins:
     * existing "A" with fresh "B" gives "A", and only a null existing value falls back to the
     * fresh one. Bio and online come only from the earlier profile, so a null withExisting gives
     * null and false. The photo URL is never set and stays null.
     */
    public static ConversationProfile fromProfileWithExisting(Profile2 profile, ConversationProfile withExisting) {
        String lastActiveDate = profile.getLastActiveDate();
        if (withExisting != null && withExisting.getLastActiveDate() != null) {
            lastActiveDate = withExisting.lastActiveDate;
        }

        return new Builder(profile.getUserId())
                .withName(profile.getHandle())
                .withCity(profile.getCity())
                .withStateShortName(profile.getStateShortName())
                .withBio(withExisting != null ? withExisting.bio : null)
                .withAge(profile.getAge())
                .withMale("Male".equals(profile.getGender()))
                .withUserProfileVisible(profile.isUserProfileVisible())
                .withOnline(withExisting != null ? withExisting.online : false)
                .withLastActiveDate(lastActiveDate)
                .build();
    }

    /**
     * Only the user id is set. Name, photo and dates stay null, age is 0, and the profile counts
     * as not visible.
     */
    public static ConversationProfile fromUserId(String userId) {
        return new Builder(userId).build();
    }

    /**
     * Gender is not set here, so male is false whatever the source holds.
     */
    public static ConversationProfile fromSearchProfile(SearchProfile profile) {
        return new Builder(profile.getUserId())
                .withAge(profile.getAge())
                .withLastActiveDate(profile.getLastActiveDate())
                .withOnline(profile.isOnline())
                .withUserProfileVisible(profile.isUserProfileVisible())
                .withName(profile.getHandle())
                .withPhotoUrl(profile.getPrimaryPhotoUri())
                .build();
    }

    /**
     * This factory sets neither age nor gender, so age stays 0 and male stays false.
     */
    public static ConversationProfile fromChooseOrLose(LikesReceivedItem chooseOrLoseItem) {
        return new Builder(chooseOrLoseItem.getUserId())
                .withName(chooseOrLoseItem.getHandle())
                .withLastActiveDate(chooseOrLoseItem.getLastActiveDate())
                .withOnline(chooseOrLoseItem.isOnline())
                .withUserProfileVisible(chooseOrLoseItem.isUserProfileVisible())
                .withPhotoUrl(chooseOrLoseItem.getPhotoUrl())
                .build();
    }

    /**
     * Visibility is forced to true instead of being read from the source; fromFeedEntry does the
     * same.
     */
    public static ConversationProfile fromMissedConnection(FlybySearchResults.MissedConnection missedConnection) {
        return new Builder(missedConnection.getUserId())
                .withName(missedConnection.getHandle())
                .withOnline(missedConnection.isOnline())
                .withPhotoUrl(missedConnection.getPhotoUrl())
                .withUserProfileVisible(true)
                .build();
    }

    /**
     * The id comes from the other user in the connection, not from the connection item itself.
     */
    public static ConversationProfile fromConnectionItem(ConnectionItem connectionItem) {
        return new Builder(connectionItem.getOtherUserId())
                .withName(connectionItem.getHandle())
                .withLastActiveDate(connectionItem.getLastActiveDate())
                .withOnline(connectionItem.isOnline())
                .withUserProfileVisible(connectionItem.isUserProfileVisible())
                .withPhotoUrl(connectionItem.getPrimaryPhotoUri())
                .build();
    }

    /**
     * This is the only factory that sets flagged; all others leave it false.
     */
    public static ConversationProfile fromFeedEntry(SearchFeedItem searchFeedItem) {
        return new Builder(searchFeedItem.getUserId())
                .withName(searchFeedItem.getHandle())
                .withAge(searchFeedItem.getAge())
                .withLastActiveDate(searchFeedItem.getLastActiveDate())
                .withOnline(searchFeedItem.isOnline())
                .withUserProfileVisible(true)
                .withPhotoUrl(searchFeedItem.getPhotoUrl())
                .withFlagged(searchFeedItem.isFlagged())
                .build();
    }

    public boolean isMale() {
        return male;
    }

    public void setMale(boolean male) {
        this.male = male;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getBio() {
        return bio;
    }

    public String getLastActiveDate() {
        return lastActiveDate;
    }

    public boolean isOnline() {
        return online;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public boolean isUserProfileVisible() {
        return userProfileVisible;
    }

    public void setUserProfileVisible(boolean userProfileVisible) {
        this.userProfileVisible = userProfileVisible;
    }

    public boolean isFlagged() {
        return flagged;
    }


    public static final class Builder {
        private String userId;
        private String name;
        private String photoUrl;
        private int age;
        private String city;
        private String stateShortName;
        private String bio;
        private String lastActiveDate;
        private int pendingCount;
        private boolean male;
        private boolean online;
        private boolean userProfileVisible;
        private boolean flagged;

        public Builder(String userId) {
            this.userId = userId;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
            return this;
        }

        public Builder withAge(int age) {
            this.age = age;
            return this;
        }

        public Builder withCity(String city) {
            this.city = city;
            return this;
        }

        public Builder withBio(String bio) {
            this.bio = bio;
            return this;
        }

        public Builder withOnline(boolean online) {
            this.online = online;
            return this;
        }

        public Builder withUserProfileVisible(boolean userProfileVisible) {
            this.userProfileVisible = userProfileVisible;
            return this;
        }

        public Builder withStateShortName(String stateShortName) {
            this.stateShortName = stateShortName;
            return this;
        }

        public Builder withLastActiveDate(String date) {
            this.lastActiveDate = date;
            return this;
        }

        public Builder withMale(boolean male) {
            this.male = male;
            return this;
        }

        public Builder withFlagged(boolean flagged) {
            this.flagged = flagged;
            return this;
        }

        /**
         * Each call returns a new profile with the builder's current values, so one builder can
         * produce several profiles.
         */
        public ConversationProfile build() {
            return new ConversationProfile(this);
        }
    }
}
