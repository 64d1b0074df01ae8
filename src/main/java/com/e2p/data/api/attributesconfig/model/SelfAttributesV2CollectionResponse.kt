/*
 * Serializable list of SelfAttributesV2GetResponseItem entries with a required totalItems count
 * and a nullable maxResults.
 */
package com.e2p.data.api.attributesconfig.model

import kotlinx.serialization.Serializable

@Serializable
data class SelfAttributesV2CollectionResponse(
    val maxResults: Int?,
    val totalItems: Int,
    val items: List<SelfAttributesV2GetResponseItem>,
)
