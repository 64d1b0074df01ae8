/*
 * Serializable request body holding a single reason string, which may be null.
 */
package com.e2p.data.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class BlockFromContactRequest(
    val reason: String?
)
