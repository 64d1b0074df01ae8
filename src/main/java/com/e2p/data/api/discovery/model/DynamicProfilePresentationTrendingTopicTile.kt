package com.e2p.data.api.discovery.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Trending topic tile of a dynamic profile presentation, with its essays and
 * accessibility texts.
 */
@Serializable
data class DynamicProfilePresentationTrendingTopicTile(
    @SerialName("tileId")
    val tileId: String,
    @SerialName("groupId")
    val groupId: Int,
    @SerialName("groupTitle")
    val groupTitle: String?,
    @SerialName("imageUrlLarge")
    val imageUrlLarge: String?,
    @SerialName("imageUrlMedium")
    val imageUrlMedium: String?,
    @SerialName("imageUrlSmall")
    val imageUrlSmall: String?,
    @SerialName("interstitialTitle")
    val interstitialTitle: String?,
    @SerialName("interstitialSummary")
    val interstitialSummary: String?,
    @SerialName("essays")
    val essays: List<DynamicProfilePresentationTrendingTopicEssay>,
    @SerialName("accessibility")
    val accessibility: DynamicProfilePresentationAccessibilityTrendingTopicInterstitialGroup,
)
