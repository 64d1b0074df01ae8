package com.e2p.data.api.messages.model

import kotlinx.serialization.Serializable

/**
 * Free message status returned by the messages API.
 */
@Serializable
data class MessagesFreeStatusGetResponse(
    /**
     * Number of free messages remaining
     */
    val freeMessageRemainingCount: Int,

    /**
     * Seconds until the next free message, if any
     */
    val secondsTillNextFreeMessage: Int?
)
