/*
 * Maps the server's interaction counts JSON through Gson into one Realm object that holds a Count
 * for each kind of interaction, and each Count holds received, sent and newly received totals. The
 * outer fields are Realm links to Count objects, so a kind missing from the JSON reads as null
 * from its getter, while a missing number inside a Count reads as zero.
 */
package com.zentafen.android.networklib.model.interactions;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * The current member's interaction counts per kind, as the server sends them; stored (Realm, one
 * object) for the tabs and badges.
 */
public class InteractionCounts extends RealmObject {

    /** The counts of one kind of interaction. */
    public static class Count extends RealmObject {
        @SerializedName("receivedCount")
        private int receivedCount;
        @SerializedName("sentCount")
        private int sentCount;
        @SerializedName("newReceivedCount")
        private int newReceivedCount;

        public int getReceivedCount() {
            return receivedCount;
        }

        public int getSentCount() {
            return sentCount;
        }

        public int getNewReceivedCount() {
            return newReceivedCount;
        }
    }

    /**
     * The wire keys differ from the field names (profileViews becomes profileViewCounts and so
     * on), so a field can be renamed without breaking parsing, but changing a SerializedName value
     * does break it.
     */
    @SerializedName("profileViews")
    private Count profileViewCounts;
    @SerializedName("interests")
    private Count interestCounts;
    @SerializedName("photoLikes")
    private Count photoLikeCounts;
    @SerializedName("favorites")
    private Count favoriteCounts;
    @SerializedName("messages")
    private Count messageCounts;
    @SerializedName("replyForFreeMessages")
    private Count replyForFreeMessageCounts;
    /**
     * These two fields keep the key's name without the Counts suffix that the other fields carry.
     */
    @SerializedName("matchtalkInvite")
    private Count matchtalkInvite;
    @SerializedName("matchtalkVoiceMail")
    private Count matchtalkVoiceMail;

    public Count getProfileViewCounts() {
        return profileViewCounts;
    }

    public Count getInterestCounts() {
        return interestCounts;
    }

    public Count getPhotoLikeCounts() {
        return photoLikeCounts;
    }

    public Count getFavoriteCounts() {
        return favoriteCounts;
    }

    public Count getMessageCounts() {
        return messageCounts;
    }

    public Count getReplyForFreeMessageCounts() {
        return replyForFreeMessageCounts;
    }

    public Count getMatchtalkInvite() {
        return matchtalkInvite;
    }

    public Count getMatchtalkVoiceMail() {
        return matchtalkVoiceMail;
    }
}
