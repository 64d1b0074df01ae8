/*
 * Holds a lifestyle tile with the same three fields as the interest tile: a tile id, a nullable
 * tracking id and attributes, none with a default value.
 */
package com.e2p.data.api.discovery.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.e2p.network._autogen._api.DynamicProfilePresentationAttribute

@Serializable
data class DynamicProfilePresentationLifestyleTile(
    @SerialName("tileId")
    val tileId: String,
    @SerialName("contextTrackingId")
    val contextTrackingId: String?,
    @SerialName("attributes")
    val attributes: List<DynamicProfilePresentationAttribute>,
)
