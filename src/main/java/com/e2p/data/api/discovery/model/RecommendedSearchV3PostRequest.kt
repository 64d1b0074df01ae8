/*
 * Serializable body for a recommended search request; when omitted, userId defaults to null and
 * filters to an empty list.
 */
package com.e2p.data.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class RecommendedSearchV3PostRequest(
    val userId: List<String>? = null,
    val distanceUnit: Int,
    val unratedUsersSearchState: Map<Int, List<String>>,
    val filters: List<Int> = emptyList()
)
