/*
 * Describes one trending-topic tile for kotlinx.serialization: a required tile id and group id,
 * plus nullable title, three image sizes, interstitial text, essays and accessibility data.
 */
package com.e2p.network._autogen._api

import com.e2p.data.api.discovery.model.DynamicProfilePresentationTrendingTopicEssay
import kotlinx.serialization.Serializable

/**
 * The nullable fields have no defaults, so under default Json settings each key must still be
 * present, though its value may be null.
 */
@Serializable
data class DynamicProfilePresentationTrendingTopicTileResponseItem(
    val tileId: String,
    val groupId: Int,
    val groupTitle: String?,
    val imageUrlLarge: String?,
    val imageUrlMedium: String?,
    val imageUrlSmall: String?,
    val interstitialTitle: String?,
    val interstitialSummary: String?,
    val essays: List<DynamicProfilePresentationTrendingTopicEssay>?,
    val accessibility: DynamicProfilePresentationAccessibilityTrendingTopicInterstitialGroupResponseItem?,
)
