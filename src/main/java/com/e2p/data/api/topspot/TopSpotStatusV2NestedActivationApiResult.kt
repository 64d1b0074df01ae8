/*
 * Holds one activation entry decoded by kotlinx.serialization, keeping dates as raw strings and
 * counts as nullable integers.
 */
package com.e2p.data.api.topspot

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails whenever the isFree, isRunning or hasRun key is
 * missing.
 */
@Serializable
data class TopSpotStatusV2NestedActivationApiResult(
    val isFree: Boolean,
    val expirationDate: String?,
    val startDate: String?,
    val endDate: String?,
    val isRunning: Boolean,
    val hasRun: Boolean,
    val likeReceivedCount: Int?,
    val messageReceivedCount: Int?,
    val interactionReceivedIncreaseFactor: Int?
)
