package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

/** @suppress */
@Serializable
data class ClientConfigurationsGetResponseItem(val name: String?, val description: String?, val content: String?)
