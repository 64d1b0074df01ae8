/*
 * Serializable collection response holding a list of connections history status items, a required
 * totalItems count, and a nullable maxResults value.
 */
package com.e2p.data.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class ConnectionsHistoryStatusPresentationCollectionResponse(
    val maxResults: Int?,
    val totalItems: Int,
    val items: List<ConnectionsHistoryStatusPresentationConnectionsHistoryStatus>
)
