/*
 * One row of mutual_you_like_table, keyed by userId, which MutualYouLikeDaoImpl writes and reads
 * field by field in declaration order. The companion turns one entry of the server's sent-likes
 * list into such a row. Fields that entry does not carry get fixed defaults.
 */
package com.zentafen.matchlocal.flows.mutuallikes.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zentafen.android.networklib.model.NotiLikesSentList

/** A member the member liked, as stored (mutual_you_like_table of MutualLikesDatabase_Impl). */
@Entity(tableName = "mutual_you_like_table")
data class MutualYouLikeDatabaseItem(
    @PrimaryKey val userId: String,
    val age: Int?,
    val handle: String?,
    val isFromTopSpot: Boolean,
    val isMatchHidden: Boolean,
    val isProfileHidden: Boolean,
    val isSuperLikeReceived: Boolean,
    val isUnread: Boolean,
    val isYourTurn: Boolean,
    val lastInteractionDt: String,
    val matchText: String,
    val matchTextType: Int,
    val onlineStatus: Int?,
    val primaryPhotoThumbnailUri: String,
    val primaryPhotoUri: String?,
    val primaryPhotoUriType: Int,
    val receivedMessageCount: Int,
    val userIdHash: String
) {
    /**
     * isProfileHidden is the opposite of isUserProfileVisible, and isYourTurn copies isMutual. No
     * date becomes "", and onlineStatus is 1 or 0, never null. photoUrl fills the thumbnail, with
     * "" when absent, and primaryPhotoUri, which keeps null. userIdHash repeats userId. Example: a
     * visible, mutual, online like with no date gives isProfileHidden false, isYourTurn true,
     * onlineStatus 1 and lastInteractionDt "".
     */
    companion object {
        /** The row of one like of the server's sent-likes list. */
        fun from(like: NotiLikesSentList) = MutualYouLikeDatabaseItem(
            userId = like.userId,
            age = like.age,
            handle = like.handle,
            isFromTopSpot = false,
            isMatchHidden = false,
            isProfileHidden = !like.isUserProfileVisible,
            isSuperLikeReceived = like.isSuperLikeReceived,
            isUnread = false,
            isYourTurn = like.isMutual,
            lastInteractionDt = like.latestInteractionDate?.time?.toString() ?: "",
            matchText = like.location ?: "",
            matchTextType = 0,
            onlineStatus = if (like.isOnline) 1 else 0,
            primaryPhotoThumbnailUri = like.photoUrl ?: "",
            primaryPhotoUri = like.photoUrl,
            primaryPhotoUriType = like.primaryPhotoUriType,
            receivedMessageCount = 0,
            userIdHash = like.userId
        )
    }
}
