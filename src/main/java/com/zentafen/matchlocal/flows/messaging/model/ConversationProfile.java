package com.zentafen.matchlocal.flows.messaging.model;

import com.zentafen.android.networklib.model.FlybySearchResults;
import com.zentafen.android.networklib.model.Profile;
// [out: Profile2] import com.zentafen.android.networklib.model.Profile2;
import com.zentafen.android.networklib.model.SearchProfile;
// [out: UserModel] import com.zentafen.android.networklib.model.UserModel;
// [out: ConnectionItem] import com.zentafen.android.networklib.model.connections.ConnectionItem;
// [out: ProfileSummary] import com.zentafen.android.networklib.model.profile.ProfileSummary;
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

// [out: Profile2]     /**
// [out: Profile2]      * Gender counts as male only for the exact string "Male"; other casing, other values or null
// [out: Profile2]      * give false. This factory sets no photo URL.
// [out: Profile2]      */
// [out: Profile2]     public static ConversationProfile fromProfile(Profile2 profile) {
// [out: Profile2]         return new Builder(profile.getUserId())
// [out: Profile2]                 .withName(profile.getHandle())
// [out: Profile2]                 .withCity(profile.getCity())
// [out: Profile2]                 .withStateShortName(profile.getStateShortName())
// [out: Profile2]                 .withBio(profile.getBio())
// [out: Profile2]                 .withOnline(profile.isOnline())
// [out: Profile2]                 .withAge(profile.getAge())
// [out: Profile2]                 .withMale("Male".equals(profile.getGender()))
// [out: Profile2]                 .withUserProfileVisible(profile.isUserProfileVisible())
// [out: Profile2]                 .withLastActiveDate(profile.getLastActiveDate())
// [out: Profile2]                 .build();
// [out: Profile2]     }

// [out: ProfileSummary]     public static ConversationProfile fromProfileSummary(ProfileSummary profile) {
// [out: ProfileSummary]         return new Builder(profile.getUserId())
// [out: ProfileSummary]                 .withOnline(profile.isOnline())
// [out: ProfileSummary]                 .withAge(profile.getAge())
// [out: ProfileSummary]                 .withName(profile.getHandle())
// [out: ProfileSummary]                 .withMale("Male".equals(profile.getGender()))
// [out: ProfileSummary]                 .withLastActiveDate(profile.getLastActiveDate())
// [out: ProfileSummary]                 .withUserProfileVisible(profile.isUserProfileVisible())
// [out: ProfileSummary]                 .withPhotoUrl(profile.getPrimaryPhotoUri())
// [out: ProfileSummary]                 .build();
// [out: ProfileSummary]     }

// [out: UserModel]     public static ConversationProfile fromUserModel(UserModel profile) {
// [out: UserModel]         return new Builder(profile.getUserId())
// [out: UserModel]                 .withOnline(profile.isOnline())
// [out: UserModel]                 .withAge(profile.getAge())
// [out: UserModel]                 .withName(profile.getHandle())
// [out: UserModel]                 .withMale("Male".equals(profile.getGender()))
// [out: UserModel]                 .withLastActiveDate(profile.getLastActiveDate())
// [out: UserModel]                 .withUserProfileVisible(profile.isUserProfileVisible())
// [out: UserModel]                 .withPhotoUrl(profile.getPhotoUrl())
// [out: UserModel]                 .build();
// [out: UserModel]     }

// [out: Profile.getUser]     /**
// [out: Profile.getUser]      * This source stores gender as a number, and only 1 gives male. Every step of the nested
// [out: Profile.getUser]      * getter chains is dereferenced, so a null user, details or location throws
// [out: Profile.getUser]      * NullPointerException.
// [out: Profile.getUser]      */
// [out: Profile.getUser]     public static ConversationProfile fromMatchModel(Profile profile) {
// [out: Profile.getUser]         return new Builder(profile.getUser().getUserId())
// [out: Profile.getUser]                 .withName(profile.getUser().getDetails().getHandle())
// [out: Profile.getUser]                 .withCity(profile.getUser().getDetails().getLocation().getCityName())
// [out: Profile.getUser]                 .withStateShortName(profile.getUser().getDetails().getLocation().getStateShortName())
// [out: Profile.getUser]                 .withBio(profile.getUser().getBio())
// [out: Profile.getUser]                 .withLastActiveDate(profile.getUser().getLastActiveDate())
// [out: Profile.getUser]                 .withOnline(profile.getUser().isOnline())
// [out: Profile.getUser]                 .withPhotoUrl(profile.getUser().getPhotoUrl())
// [out: Profile.getUser]                 .withAge(profile.getUser().getAge())
// [out: Profile.getUser]                 .withMale(profile.getUser().getDetails().getGender() == 1)
// [out: Profile.getUser]                 .withUserProfileVisible(profile.getUser().isUserProfileVisible())
// [out: Profile.getUser]                 .build();
// [out: Profile.getUser]     }

// [out: Profile2]     /**
// [out: Profile2]      * Merges a fresh profile with an earlier one. An existing non-null lastActiveDate wins:
// [out: Profile2]      * existing "A" with fresh "B" gives "A", and only a null existing value falls back to the
// [out: Profile2]      * fresh one. Bio and online come only from the earlier profile, so a null withExisting gives
// [out: Profile2]      * null and false. The photo URL is never set and stays null.
// [out: Profile2]      */
// [out: Profile2]     public static ConversationProfile fromProfileWithExisting(Profile2 profile, ConversationProfile withExisting) {
// [out: Profile2]         String lastActiveDate = profile.getLastActiveDate();
// [out: Profile2]         if (withExisting != null && withExisting.getLastActiveDate() != null) {
// [out: Profile2]             lastActiveDate = withExisting.lastActiveDate;
// [out: Profile2]         }
// [out: Profile2]
// [out: Profile2]         return new Builder(profile.getUserId())
// [out: Profile2]                 .withName(profile.getHandle())
// [out: Profile2]                 .withCity(profile.getCity())
// [out: Profile2]                 .withStateShortName(profile.getStateShortName())
// [out: Profile2]                 .withBio(withExisting != null ? withExisting.bio : null)
// [out: Profile2]                 .withAge(profile.getAge())
// [out: Profile2]                 .withMale("Male".equals(profile.getGender()))
// [out: Profile2]                 .withUserProfileVisible(profile.isUserProfileVisible())
// [out: Profile2]                 .withOnline(withExisting != null ? withExisting.online : false)
// [out: Profile2]                 .withLastActiveDate(lastActiveDate)
// [out: Profile2]                 .build();
// [out: Profile2]     }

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
                .withPhotoUrl(chooseOrLoseItem.getPrimaryPhotoUri())
                .build();
    }

// [out: FlybySearchResults.MissedConnection]     /**
// [out: FlybySearchResults.MissedConnection]      * Visibility is forced to true instead of being read from the source; fromFeedEntry does the
// [out: FlybySearchResults.MissedConnection]      * same.
// [out: FlybySearchResults.MissedConnection]      */
// [out: FlybySearchResults.MissedConnection]     public static ConversationProfile fromMissedConnection(FlybySearchResults.MissedConnection missedConnection) {
// [out: FlybySearchResults.MissedConnection]         return new Builder(missedConnection.getUserId())
// [out: FlybySearchResults.MissedConnection]                 .withName(missedConnection.getHandle())
// [out: FlybySearchResults.MissedConnection]                 .withOnline(missedConnection.isOnline())
// [out: FlybySearchResults.MissedConnection]                 .withPhotoUrl(missedConnection.getPhotoUrl())
// [out: FlybySearchResults.MissedConnection]                 .withUserProfileVisible(true)
// [out: FlybySearchResults.MissedConnection]                 .build();
// [out: FlybySearchResults.MissedConnection]     }

// [out: ConnectionItem]     /**
// [out: ConnectionItem]      * The id comes from the other user in the connection, not from the connection item itself.
// [out: ConnectionItem]      */
// [out: ConnectionItem]     public static ConversationProfile fromConnectionItem(ConnectionItem connectionItem) {
// [out: ConnectionItem]         return new Builder(connectionItem.getOtherUserId())
// [out: ConnectionItem]                 .withName(connectionItem.getHandle())
// [out: ConnectionItem]                 .withLastActiveDate(connectionItem.getLastActiveDate())
// [out: ConnectionItem]                 .withOnline(connectionItem.isOnline())
// [out: ConnectionItem]                 .withUserProfileVisible(connectionItem.isUserProfileVisible())
// [out: ConnectionItem]                 .withPhotoUrl(connectionItem.getPrimaryPhotoUri())
// [out: ConnectionItem]                 .build();
// [out: ConnectionItem]     }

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
                .withPhotoUrl(searchFeedItem.getPrimaryPhotoUri())
// [out: SearchFeedItem.isFlagged]                 .withFlagged(searchFeedItem.isFlagged())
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
