/*
 * Holds a serializable snapshot of the other member of a chat, built from whichever model the
 * caller has: a Profile, a SearchProfile, a Conversation, a ConversationListItem or just an id.
 * Each factory fills a ChatUserBuilder with what its source provides, and fields left unset stay
 * null, 0 or false. The private constructor copies only builder fields, so city and onlineStatus
 * are assigned after build, only by fromProfile. unreadCount, photoUrl and male can change later
 * through their setters.
 */
package com.zentafen.matchlocal.flows.messaging.data;

import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.SearchProfile;
import com.zentafen.android.networklib.model.messaging.Conversation;
import com.zentafen.matchlocal.flows.messaging2.conversations.list.db.ConversationListItem;

import java.io.Serializable;

/**
 * Serializing fails if a field of a non-serializable type is added, so new fields must be
 * serializable or transient.
 */
public class ChatUser implements Serializable {
    private String userId;
    private String handle;
    private String photoUrl;
    private int age;
    private String lastActiveDate;
    private String headline;
    private String aboutMe;
    private String occupation;
    private int unreadCount;
    private boolean male;
    private String city;
    private String region;
    private String onlineStatus;

    /**
     * Copies the ten builder fields; city, region and onlineStatus have no builder counterpart and
     * stay null here.
     */
    private ChatUser(ChatUserBuilder builder) {
        this.userId = builder.userId;
        this.handle = builder.handle;
        this.photoUrl = builder.photoUrl;
        this.age = builder.age;
        this.lastActiveDate = builder.lastActiveDate;
        this.headline = builder.headline;
        this.aboutMe = builder.aboutMe;
        this.occupation = builder.occupation;
        this.unreadCount = builder.unreadCount;
        this.male = builder.male;
    }

    /**
     * profile must be non-null; occupation is not taken from it, so it stays null.
     */
    public static ChatUser fromProfile(Profile profile) {
        ChatUser user = new ChatUserBuilder(profile.getUserId() )
                .withHandle(profile.getHandle())
                .withLastActiveDate(profile.getLastActiveDate() )
                .withHeadline(profile.getHeadline() )
                .withAboutMe(profile.getAboutMe() )
                .withAge(profile.getAge() )
                .withMale("Male".equals(profile.getGender()))
                .withPhotoUrl(profile.getPhotoUrl())
                .build();
        // Set on the built object because the builder has no such fields; region is not copied.
        user.city = profile.getCity();
        user.onlineStatus = profile.getOnlineStatus();
        return user;
    }

    public static ChatUser fromUserId(String userId) {
        // Only the id is set; age and unreadCount are 0, male is false, every string is null.
        return new ChatUserBuilder(userId).build();
    }

    /**
     * headline, aboutMe and occupation stay null, and male is false.
     */
    public static ChatUser fromSearchProfile(SearchProfile searchProfile) {
        return new ChatUserBuilder(searchProfile.getUserId() )
                .withAge(searchProfile.getAge() )
                .withLastActiveDate(searchProfile.getLastActiveDate() )
                .withHandle(searchProfile.getHandle() )
                .withPhotoUrl(searchProfile.getPrimaryPhotoUri() )
                .build();
    }

    public static ChatUser fromConversation(Conversation conversation) {
        // The user id is the conversation's other participant; age, dates and texts stay unset.
        return new ChatUserBuilder(conversation.getOtherUserId() )
                .withHandle(conversation.getHandle() )
                .withPhotoUrl(conversation.getPrimaryPhotoUri() )
                .build();
    }

    /**
     * The member of a row of the new inbox: id and handle.
     */
    public static ChatUser getChatUser(ConversationListItem item) {
        return new ChatUserBuilder(item.userId())
                .withHandle(item.userName())
                .build();
    }

    public boolean isMale() {
        return male;
    }

    public void setMale(boolean male) {
        this.male = male;
    }

    public String getHeadline() {
        return headline;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * The only way to set the count, since every build starts it at 0.
     */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * Each with-method stores one value and returns this for chaining; build may be called
     * repeatedly and each call creates a new ChatUser from the current values.
     */
    public static final class ChatUserBuilder {
        private String userId;
        private String handle;
        private String photoUrl;
        private int age;
        private String lastActiveDate;
        private String headline;
        private String aboutMe;
        private String occupation;
        /**
         * No with-method sets this, so it is always 0 when build runs.
         */
        private int unreadCount;
        private boolean male;

        public ChatUserBuilder(String userId) {
            this.userId = userId;
        }

        public ChatUserBuilder withHandle(String handle) {
            this.handle = handle;
            return this;
        }

        public ChatUserBuilder withPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
            return this;
        }

        public ChatUserBuilder withAge(int age) {
            this.age = age;
            return this;
        }

        public ChatUserBuilder withLastActiveDate(String lastActiveDate) {
            this.lastActiveDate = lastActiveDate;
            return this;
        }

        public ChatUserBuilder withAboutMe(String aboutMe) {
            this.aboutMe = aboutMe;
            return this;
        }

        public ChatUserBuilder withOccupation(String occupation) {
            this.occupation = occupation;
            return this;
        }

        public ChatUser build() {
            return new ChatUser(this);
        }

        public ChatUserBuilder withHeadline(String headline) {
            this.headline = headline;
            return this;
        }

        public ChatUserBuilder withMale(boolean male) {
            this.male = male;
            return this;
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getHandle() {
        return handle;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    /**
     * Lets a caller replace the photo after construction, e.g. when a newer URL arrives.
     */
    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getAge() {
        return age;
    }

    public String getLastActiveDate() {
        return lastActiveDate;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }
}
