/*
 * Serializable request body for a profile-views post, carrying a user id that may be null.
 */
package com.e2p.network.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfileViewsPostRequest(
    val userId: String?
)
