package com.e2p.network.api.discovery.model

import kotlinx.serialization.Serializable

/**
 * Height information.
 *
 * @property value Height value.
 * @property unit Measurement unit indicator.
 */
@Serializable
data class DynamicProfilePresentationHeight(
    val value: Float,
    val unit: Int,
)
