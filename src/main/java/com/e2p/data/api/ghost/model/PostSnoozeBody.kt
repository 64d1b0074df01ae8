/*
 * Serializable body whose only field is a required user id string.
 */
package com.e2p.data.api.ghost.model

import kotlinx.serialization.Serializable

@Serializable
data class PostSnoozeBody(
    val userId: String
)
