/*
 * Serializable data model holding yes/no flags for self and seek attributes and three lists of
 * integer answer ids.
 */
package com.e2p.data.api.profile.model

import kotlinx.serialization.Serializable

/**
 * Property names are the JSON keys, and every field is required.
 */
@Serializable
data class ProfilePresentationUserSimilaritiesGetResponse(
    val selfAge: Boolean,
    val selfHeight: Boolean,
    val selfGender: Boolean,
    val selfHometownCityCode: Boolean,
    val seekAge: Boolean,
    val seekHeight: Boolean,
    val seekGender: Boolean,
    val selfToSeekAnswerIds: List<Int>,
    val seekToSelfAnswerIds: List<Int>,
    val selfToSelfAnswerIds: List<Int>,
)
