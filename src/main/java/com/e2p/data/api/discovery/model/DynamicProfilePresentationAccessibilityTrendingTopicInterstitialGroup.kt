/*
 * Serializable data for a trending-topic interstitial group, with image URLs in three sizes.
 */
package com.e2p.data.api.discovery.model

import kotlinx.serialization.Serializable

/**
 * Every field is nullable, so a group may arrive with any of them absent.
 */
@Serializable
data class DynamicProfilePresentationAccessibilityTrendingTopicInterstitialGroup(
    val groupTitle: String?,
    val imageUrlLarge: String?,
    val imageUrlMedium: String?,
    val imageUrlSmall: String?,
    val interstitialTitle: String?,
    val interstitialSummary: String?
)
