/*
 * Serializable list of configuration items with a required totalItems count; maxResults may be
 * null.
 */
package com.e2p.data.api.clientconfig.model

import kotlinx.serialization.Serializable

@Serializable
data class ClientConfigurationsResponse(
    val maxResults: Int?,
    val totalItems: Int,
    val items: List<ClientConfigurationsItem>
)
