/*
 * Holds one user entry of a likes list as an immutable value: profile details, online state,
 * primary photo data, and flags for the likes and messages passed between the two users.
 */
package com.zentafen.android.networklib.model.data.likes

/**
 * Only location and primaryPhotoUri may be null; every other field always has a value.
 */
data class LikesItem(
    val age: Int,
    val gender: Int,
    val handle: String,
    val isMutual: Boolean,
    val isNew: Boolean,
    val isNewConnection: Boolean,
    val isOnline: Boolean,
    val isUserProfileVisible: Boolean,
    val lastActiveDate: String,
    val location: String?,
    val messageReceived: Boolean,
    val messageSent: Boolean,
    val onlineStatus: Int,
    val photoCount: Int,
    val primaryPhotoId: String,
    val primaryPhotoUri: String?,
    val primaryPhotoUriType: Int,
    val userId: String,
    val userLikeSent: Boolean,
    val superLikeReceived: Boolean,
    val canSendMessage: Boolean,
    val canSendUserLike: Boolean
)
