/*
 * Serializable response holding attribute config items, their total count and a profile; only
 * maxResults may be null.
 */
package com.e2p.data.api.attributesconfig.model

import kotlinx.serialization.Serializable

@Serializable
data class AttributeConfigGetResponse(
    val maxResults: Int?,
    val totalItems: Int,
    val items: List<AttributeConfigGetResponseItem>,
    val profile: AttributeConfigProfile,
) {
}
