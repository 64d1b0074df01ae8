/*
 * Serializable holder for three integer feed settings, one of them measured in seconds.
 */
package com.e2p.features.clientconfig.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class CommunitiesClientConfig(
    val feedPageSize: Int,
    val feedPageLoadThreshold: Int,
    val postViewedThresholdSeconds: Int
)
