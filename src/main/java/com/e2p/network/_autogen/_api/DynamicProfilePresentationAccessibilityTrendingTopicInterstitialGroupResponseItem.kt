/*
 * Decodes one JSON interstitial group: a group title, image URLs in large, medium and small sizes,
 * and an interstitial title and summary.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field accepts JSON null, and each serial name equals its property name.
 */
@Serializable
public data class DynamicProfilePresentationAccessibilityTrendingTopicInterstitialGroupResponseItem(
    @SerialName("groupTitle") val groupTitle: String?,
    @SerialName("imageUrlLarge") val imageUrlLarge: String?,
    @SerialName("imageUrlMedium") val imageUrlMedium: String?,
    @SerialName("imageUrlSmall") val imageUrlSmall: String?,
    @SerialName("interstitialTitle") val interstitialTitle: String?,
    @SerialName("interstitialSummary") val interstitialSummary: String?,
)
