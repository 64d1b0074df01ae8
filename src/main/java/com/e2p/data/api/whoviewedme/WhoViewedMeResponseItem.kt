/*
 * Holds one decoded entry of the who-viewed-me response, describing a profile viewer and its
 * interaction flags.
 */
package com.e2p.data.api.whoviewedme

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key latestInteractionDt maps to latestInteractionDate, and a null value for any
 * non-null property, such as userIdHash or isPaywalled, makes decoding fail.
 */
@Serializable
data class WhoViewedMeResponseItem(
    val isPaywalled: Boolean,
    val userId: String?,
    val userIdHash: String,
    val handle: String?,
    val age: Int?,
    val primaryPhotoUri: String,
    val primaryPhotoUriType: Int,
    val location: String?,
    val onlineStatus: Int?,
    val isNewConnection: Boolean?,
    @SerialName("latestInteractionDt") val latestInteractionDate: String?,
    val isSuperLikeReceived: Boolean,
    val canSendUserLike: Boolean?,
    val isUserProfileVisible: Boolean?,
)
