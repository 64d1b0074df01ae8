/*
 * Serializable coaching session group: a session count plus an expiration date that may be null.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
data class ProfilePresentationCoachingSessionGroup(
    val count: Int,
    val expirationDate: String?,
)
