/*
 * Holds one reasons-to-say-yes tile decoded with kotlinx.serialization: a non-null id, plus a
 * title, text and accessibility data that may each be null.
 */
package com.e2p.network._autogen._api

import com.e2p.data.api.discovery.model.DynamicProfilePresentationAccessibilityReasonsToSayYes
import kotlinx.serialization.Serializable

@Serializable
internal data class DynamicProfilePresentationReasonsToSayYesTileResponseItem(
    val tileId: String,
    val title: String?,
    val text: String?,
    val accessibility: DynamicProfilePresentationAccessibilityReasonsToSayYes?,
)
