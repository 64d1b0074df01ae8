/*
 * Holds one row of the likes-you table and builds it from a server like. Fields the like has no
 * value for get fixed defaults, nullable texts become empty text, and primaryPhotoUri is the one
 * field that may stay null.
 */
package com.zentafen.matchlocal.flows.mutuallikes.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zentafen.android.networklib.model.NotiLikesList

/** A member who liked the member, as stored (mutual_likes_you_table of MutualLikesDatabase_Impl). */
@Entity(tableName = "mutual_likes_you_table")
data class MutualLikesYouDatabaseItem(
    @PrimaryKey val userId: String,
    val viewTypeId: Int,
    val age: Int,
    val handle: String,
    val isFromTopSpot: Boolean,
    val isMatchHidden: Boolean,
    val isProfileHidden: Boolean,
    val isSuperLikeReceived: Boolean,
    val isUnread: Boolean,
    val isYourTurn: Boolean,
    val lastInteractionDt: String,
    val matchText: String,
    val matchTextType: Int,
    val onlineStatus: Int,
    val primaryPhotoThumbnailUri: String,
    val primaryPhotoUri: String?,
    val primaryPhotoUriType: Int,
    val receivedMessageCount: Int,
    val userIdHash: String
) {
    /**
     * E.g. a like with isUserProfileVisible false, isOnline true and no photoUrl gives
     * isProfileHidden true, onlineStatus 1, an empty thumbnail and a null primaryPhotoUri;
     * lastInteractionDt is latestInteractionDate's time as decimal text, or empty text without a
     * date, isYourTurn takes isMutual, and userIdHash repeats userId.
     */
    companion object {
        /** The row of one like of the server's received-likes list. */
        fun from(like: NotiLikesList) = MutualLikesYouDatabaseItem(
            userId = like.userId,
            viewTypeId = 0,
            age = like.age,
            handle = like.handle ?: "",
            isFromTopSpot = false,
            isMatchHidden = false,
            isProfileHidden = !like.isUserProfileVisible,
            isSuperLikeReceived = like.isSuperLikeReceived,
            isUnread = like.isNew,
            isYourTurn = like.isMutual,
            lastInteractionDt = like.latestInteractionDate?.time?.toString() ?: "",
            matchText = like.location ?: "",
            matchTextType = 0,
            onlineStatus = if (like.isOnline) 1 else 0,
            primaryPhotoThumbnailUri = like.photoUrl ?: "",
            primaryPhotoUri = like.photoUrl,
            primaryPhotoUriType = 0,
            receivedMessageCount = 0,
            userIdHash = like.userId
        )
    }
}
