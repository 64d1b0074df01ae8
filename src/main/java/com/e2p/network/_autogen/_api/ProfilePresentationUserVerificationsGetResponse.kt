/*
 * Serializable verification record: integer type code, visibility flag, nullable id and nullable
 * badge URI.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
public data class ProfilePresentationUserVerificationsGetResponse(
    public val id: String?,
    public val verificationType: Int,
    public val isVisible: Boolean,
    public val badgeUri: String?,
)
