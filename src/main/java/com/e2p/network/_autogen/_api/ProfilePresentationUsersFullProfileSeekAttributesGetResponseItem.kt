/*
 * Serializable record of optional user and record ids, an integer attribute type and weight,
 * optional answer ids, and an editable flag.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
data class ProfilePresentationUsersFullProfileSeekAttributesGetResponseItem(
    val userId: String?,
    val id: String?,
    val attributeType: Int,
    val weight: Int,
    val answerIds: List<Int>?,
    val isEditable: Boolean
)
