/*
 * Carries the interaction state between the viewer and one profile: likes, super likes, messages,
 * connection history and attached media, decoded by kotlinx.serialization from keys named in each
 * SerialName. The class only holds data, and every value arrives through the constructor. Dates
 * stay as raw strings, and reasons, statuses and types stay as raw integer codes, so any parsing
 * or interpretation happens wherever these values are read.
 */
package com.e2p.data.api.profile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties with non-null types and no defaults must be present and non-null in the payload. With
 * a default Json configuration, a nullable property without a default still needs its key,
 * although the value may be null. Because this is a data class, instances compare by value and can
 * be changed with copy.
 */
@Serializable
data class ProfilePresentationConnectionsHistoryStatus(

    @SerialName("userLikeSent")
    val userLikeSent: Boolean,
    @SerialName("canSendUserLike")
    val canSendUserLike: Boolean,

    @SerialName("messageSent")
    val messageSent: Boolean,
    @SerialName("messageReceived")
    val messageReceived: Boolean,
    @SerialName("receivedMessageCount")
    val receivedMessageCount: Int?,
    @SerialName("canSendMessage")
    val canSendMessage: Boolean,
    @SerialName("willAllowSendMessageAfterMutual")
    val willAllowSendMessageAfterMutual: Boolean,

    @SerialName("cannotSendMessageReason")
    val cannotSendMessageReason: Int,
    @SerialName("canSendMessageReason")
    val canSendMessageReason: Int?,

    @SerialName("connectionHistoryStatus")
    val connectionHistoryStatus: Int?,
    @SerialName("connectionDate")
    val connectionDate: String?,
    @SerialName("lastInteractionDate")
    val lastInteractionDate: String?,
    @SerialName("connectionSummaryText")
    val connectionSummaryText: String?,
    @SerialName("yourTurnText")
    val yourTurnText: String?,
    @SerialName("messageText")
    val messageText: String?,

    @SerialName("communicationType")
    val communicationType: Int?,

    @SerialName("externalPhotoUrl")
    val externalPhotoUrl: String?,
    @SerialName("isRff")
    val isRff: Boolean,
    @SerialName("isConversationDeleted")
    val isConversationDeleted: Boolean?,

    @SerialName("superLikeReceived")
    val superLikeReceived: Boolean,
    @SerialName("canSendSuperLike")
    val canSendSuperLike: Boolean,
    @SerialName("cannotSendSuperLikeReason")
    val cannotSendSuperLikeReason: Int,
    @SerialName("cannotSendUserLikeReason")
    val cannotSendUserLikeReason: Int,

    @SerialName("willCauseMutual")
    val willCauseMutual: Boolean?,
    @SerialName("isMutual")
    val isMutual: Boolean?,
    @SerialName("isFromTopSpot")
    val isFromTopSpot: Boolean,

    @SerialName("mediaType")
    val mediaType: Int?,
    @SerialName("mediaState")
    val mediaState: Int?,
    @SerialName("mediaContent")
    val mediaContent: String?,

    @SerialName("canViewReceivedInteractions")
    val canViewReceivedInteractions: Boolean
)
