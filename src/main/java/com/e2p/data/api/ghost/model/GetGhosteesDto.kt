/*
 * Serializable page of ghostee entries with paging fields and a snooze duration in seconds; every
 * field is required when decoding.
 */
package com.e2p.data.api.ghost.model

import kotlinx.serialization.Serializable

@Serializable
data class GetGhosteesDto(
    val pageIndex: Int,
    val pageOffset: Int,
    val pageSize: Int,
    val maxResults: Int,
    val items: List<GhosteeDto>,
    val snoozeDurationInSeconds: Int
)
