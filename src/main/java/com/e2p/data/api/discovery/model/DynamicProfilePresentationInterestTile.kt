/*
 * Holds one interest tile as a serializable value: a tile id, a tracking id that may be null and a
 * list of attributes, each under a same-named key.
 */
package com.e2p.data.api.discovery.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.e2p.network._autogen._api.DynamicProfilePresentationAttribute

@Serializable
data class DynamicProfilePresentationInterestTile(
    @SerialName("tileId")
    val tileId: String,
    @SerialName("contextTrackingId")
    val contextTrackingId: String?,
    @SerialName("attributes")
    val attributes: List<DynamicProfilePresentationAttribute>,
)
