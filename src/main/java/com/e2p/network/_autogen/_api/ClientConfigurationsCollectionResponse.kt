package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

/** @suppress */
@Serializable
data class ClientConfigurationsCollectionResponse(val maxResults: Int?, val totalItems: Int, val items: List<ClientConfigurationsGetResponseItem>?)
