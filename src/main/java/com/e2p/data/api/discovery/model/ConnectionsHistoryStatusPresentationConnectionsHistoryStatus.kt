/*
 * Holds one user's connection and interaction state as a serializable value: whether likes, super
 * likes and messages were sent or received, what may be sent next with integer reason codes,
 * connection dates and display texts, and media details. It has no behaviour of its own beyond the
 * data class's generated equality, copying and serializer.
 */
package com.e2p.data.api.discovery.model

import kotlinx.serialization.Serializable

/**
 * No property has a default value or a SerialName, so JSON keys match the property names exactly.
 * Under default Json settings each key must be present when decoding, and the nullable ones may
 * carry explicit nulls.
 */
@Serializable
data class ConnectionsHistoryStatusPresentationConnectionsHistoryStatus(
    val userId: String?,
    val userLikeSent: Boolean,
    val canSendUserLike: Boolean,
    val messageSent: Boolean,
    val messageReceived: Boolean,
    val receivedMessageCount: Int?,
    val canSendMessage: Boolean,
    val willAllowSendMessageAfterMutual: Boolean,
    val cannotSendMessageReason: Int,
    val canSendMessageReason: Int?,
    val connectionHistoryStatus: Int?,
    val connectionDate: String?,
    val lastInteractionDate: String?,
    val connectionSummaryText: String?,
    val yourTurnText: String?,
    val messageText: String?,
    val communicationType: Int?,
    val externalPhotoUrl: String?,
    val isRff: Boolean,
    val isConversationDeleted: Boolean?,
    val superLikeReceived: Boolean,
    val canSendSuperLike: Boolean,
    val cannotSendSuperLikeReason: Int,
    val cannotSendUserLikeReason: Int,
    val willCauseMutual: Boolean?,
    val isMutual: Boolean?,
    val isFromTopSpot: Boolean,
    val mediaType: Int?,
    val mediaState: Int?,
    val mediaContent: String?,
    val canViewReceivedInteractions: Boolean,
    val interactionSent: Boolean,
)
