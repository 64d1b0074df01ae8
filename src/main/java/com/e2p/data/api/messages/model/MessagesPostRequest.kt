package com.e2p.data.api.messages.model

import kotlinx.serialization.Serializable

/**
 * Request body for sending a message.
 */
@Serializable
data class MessagesPostRequest(
    /**
     * Recipient user ID
     */
    val recipientUserId: String?,

    /**
     * Message content text
     */
    val content: String?,

    /**
     * Feature origin identifier
     */
    val featureOrigin: Int?,

    /**
     * Canned message ID
     */
    val cannedMessageId: Int?,

    /**
     * Message type
     */
    val messageType: Int?,

    /**
     * External ID
     */
    val externalId: String?,

    /**
     * Delete the received like associated with the conversation
     */
    val deleteReceivedLike: Boolean,

    /**
     * Whether this message uses the free message feature
     */
    val useFreeMessage: Boolean,

    /**
     * Tracking ID
     */
    val trackingId: String?,

    /**
     * Context tracking ID
     */
    val contextTrackingId: String?,

    /**
     * Sender client event time
     */
    val senderClientEventTime: String?
)
