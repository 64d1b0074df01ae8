/*
 * Holds a lookup result: a total count, an optional cap, and items keyed by string.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
data class UserSummaryLookupGetResponse (
        val maxResults: Int?,
        val totalItems: Int,
        val items: Map<String, UserSummaryLookupGetResponseItem>?
)
