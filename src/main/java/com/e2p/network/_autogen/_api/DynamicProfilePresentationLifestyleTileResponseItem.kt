/*
 * Serializable data for one lifestyle tile; only tileId is non-null, while the tracking id and
 * attributes may be null.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
data class DynamicProfilePresentationLifestyleTileResponseItem(
    val tileId: String,
    val contextTrackingId: String?,
    val attributes:  List<DynamicProfilePresentationAttribute>?,
)
