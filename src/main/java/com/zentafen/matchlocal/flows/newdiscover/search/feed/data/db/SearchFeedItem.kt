/*
 * Room entity for one profile in the search feed, keyed by the user id stored in the ESP_ID
 * column. The optional flags default to false, so an item built without them shows in searches and
 * is not a top spot. liked is the only mutable field, but the DAO's updateLiked changes the stored
 * row, not objects already loaded.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The table is named by the COLUMN_HANDLE string, which also names the handle column, and the DAO
 * builds its table references from this constant.
 */
@Entity(tableName = SearchFeedItem.COLUMN_HANDLE)
class SearchFeedItem(
        @PrimaryKey
        @ColumnInfo(name = COLUMN_USER_ID)
        val userId: String,
        @ColumnInfo(name = COLUMN_HANDLE)
        val handle: String,
        @ColumnInfo(name = COLUMN_AGE)
        val age: Int,
        @ColumnInfo(name = COLUMN_LOCATION)
        val location: String?,
        @ColumnInfo(name = COLUMN_PHOTO)
        val primaryPhotoUri: String?,
        @ColumnInfo(name = COLUMN_ONLINE)
        val isOnline: Boolean,
        @ColumnInfo(name = COLUMN_LIKED)
        var liked: Boolean,
        @ColumnInfo(name = COLUMN_LIKES_YOU)
        val likesYou: Boolean,
        @ColumnInfo(name = COLUMN_LAST_ACTIVE_DATE)
        val lastActiveDate: String,
        @ColumnInfo(name = COLUMN_REMOVED_FROM_SEARCH)
        val removedFromSearch: Boolean = false,
        @ColumnInfo(name = COLUMN_IS_TOP_SPOT)
        val isTopSpot: Boolean = false,
        @ColumnInfo(name = COLUMN_CAN_SEND_MESSAGE)
        val canSendMessage: Boolean = false,
        @ColumnInfo(name = COLUMN_SUPER_LIKE_RECEIVED)
        val superLikeReceived: Boolean = false
) {
    companion object{
        const val COLUMN_HANDLE = "search_feed_item"
        /**
         * ESP_ID is also written out literally in the DAO's WHERE clauses, so a rename must change
         * those too.
         */
        const val COLUMN_USER_ID = "ESP_ID"
        const val COLUMN_AGE = "age"
        const val COLUMN_LOCATION = "location"
        const val COLUMN_PHOTO = "photo"
        const val COLUMN_ONLINE = "isOnline"
        const val COLUMN_LIKED = "liked"
        const val COLUMN_LIKES_YOU = "likesYou"
        /**
         * The DAO's ORDER BY spells last_active_date out rather than using this constant.
         */
        const val COLUMN_LAST_ACTIVE_DATE = "last_active_date"
        const val COLUMN_REMOVED_FROM_SEARCH = "removed_from_search"
        const val COLUMN_IS_TOP_SPOT = "top_spot"
        const val COLUMN_CAN_SEND_MESSAGE = "topspot_message_quota_not_breached"
        const val COLUMN_SUPER_LIKE_RECEIVED = "super_like_received"
    }

    /**
     * Compares all thirteen fields, including liked and the visibility flags, so two loads of the
     * same user stop being equal once any of these changes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchFeedItem) return false

        if (userId != other.userId) return false
        if (handle != other.handle) return false
        if (age != other.age) return false
        if (location != other.location) return false
        if (primaryPhotoUri != other.primaryPhotoUri) return false
        if (isOnline != other.isOnline) return false
        if (liked != other.liked) return false
        if (likesYou != other.likesYou) return false
        if (lastActiveDate != other.lastActiveDate) return false
        if (removedFromSearch != other.removedFromSearch) return false
        if (isTopSpot != other.isTopSpot) return false
        if (canSendMessage != other.canSendMessage) return false
        if (superLikeReceived != other.superLikeReceived) return false

        return true
    }

    /**
     * Each step multiplies by 31 and adds the next field, using 1 or 0 for booleans and 0 for a
     * null string. Two items that differ only in superLikeReceived get hashes exactly 1 apart.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + handle.hashCode()
        result = 31 * result + age
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (primaryPhotoUri?.hashCode() ?: 0)
        result = 31 * result + (if (isOnline) 1 else 0)
        result = 31 * result + (if (liked) 1 else 0)
        result = 31 * result + (if (likesYou) 1 else 0)
        result = 31 * result + lastActiveDate.hashCode()
        result = 31 * result + (if (removedFromSearch) 1 else 0)
        result = 31 * result + (if (isTopSpot) 1 else 0)
        result = 31 * result + (if (canSendMessage) 1 else 0)
        result = 31 * result + (if (superLikeReceived) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "SearchFeedItem(userId=$userId, handle=$handle, age=$age, location=$location, primaryPhotoUri=$primaryPhotoUri, isOnline=$isOnline, liked=$liked, likesYou=$likesYou, lastActiveDate=$lastActiveDate, removedFromSearch=$removedFromSearch, isTopSpot=$isTopSpot, canSendMessage=$canSendMessage, superLikeReceived=$superLikeReceived)"
    }

}
