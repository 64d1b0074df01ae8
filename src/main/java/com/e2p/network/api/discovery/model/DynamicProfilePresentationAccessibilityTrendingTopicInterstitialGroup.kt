/*
 * Serializable group carrying a group title, three sizes of image URL, and an interstitial title
 * and summary.
 */
package com.e2p.network.api.discovery.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable but has no default, so decoding fails on a missing key unless the Json
 * configuration treats absent nullable keys as null.
 */
@Serializable
public data class DynamicProfilePresentationAccessibilityTrendingTopicInterstitialGroup(
    @SerialName("groupTitle") public val groupTitle: String?,
    @SerialName("imageUrlLarge") public val imageUrlLarge: String?,
    @SerialName("imageUrlMedium") public val imageUrlMedium: String?,
    @SerialName("imageUrlSmall") public val imageUrlSmall: String?,
    @SerialName("interstitialTitle") public val interstitialTitle: String?,
    @SerialName("interstitialSummary") public val interstitialSummary: String?
)
