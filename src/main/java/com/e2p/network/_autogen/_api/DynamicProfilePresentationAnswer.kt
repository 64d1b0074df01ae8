package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
data class DynamicProfilePresentationAnswer(
    val answerId: Int,
    val answerText: String?,
    val accessibility: DynamicProfilePresentationAccessibilityAnswer?
)
