package com.e2p.data.api.usersummary.model

import kotlinx.serialization.Serializable

/**
 * Response of a user summary lookup: a map of [UserSummaryLookupGetResponseItem] keyed by string.
 */
@Serializable
public data class UserSummaryLookupGetResponse(
    public val maxResults: Int?,
    public val totalItems: Int,
    public val items: Map<String, UserSummaryLookupGetResponseItem>?,
)
