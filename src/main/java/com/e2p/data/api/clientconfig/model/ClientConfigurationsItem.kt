/*
 * Serializable record of one named client configuration, with its description and content held as
 * strings.
 */
package com.e2p.data.api.clientconfig.model

import kotlinx.serialization.Serializable

@Serializable
data class ClientConfigurationsItem(
    val name: String,
    val description: String,
    val content: String,
)
