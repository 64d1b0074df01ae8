package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
internal data class DynamicProfilePresentationReasonsToSayYesTileResponseItem(
    val tileId: String,
    val title: String?,
    val text: String?,
    val accessibility: DynamicProfilePresentationAccessibilityReasonsToSayYesResponseItem?,
)
