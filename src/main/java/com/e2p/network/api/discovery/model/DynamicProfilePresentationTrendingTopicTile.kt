/*
 * Describes one trending-topic tile as kotlinx.serialization data: its id and group, optional
 * images in three sizes and optional interstitial text, its essay list, and accessibility data for
 * the interstitial group.
 */
package com.e2p.network.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class DynamicProfilePresentationTrendingTopicTile(
    val tileId: String,
    val groupId: Int,
    val groupTitle: String?,
    val imageUrlLarge: String?,
    val imageUrlMedium: String?,
    val imageUrlSmall: String?,
    val interstitialTitle: String?,
    val interstitialSummary: String?,
    val essays: List<DynamicProfilePresentationTrendingTopicEssay>,
    val accessibility: DynamicProfilePresentationAccessibilityTrendingTopicInterstitialGroup
)
