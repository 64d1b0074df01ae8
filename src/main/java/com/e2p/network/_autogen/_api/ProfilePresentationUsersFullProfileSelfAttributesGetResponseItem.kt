/*
 * Serializable record of optional user and record ids, an integer attribute type, optional answer
 * ids, optional public visibility, and a skipped flag.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
data class ProfilePresentationUsersFullProfileSelfAttributesGetResponseItem(
    val userId: String?,
    val id: String?,
    val attributeType: Int,
    val answerIds: List<Int>?,
    val isPublicVisible: Boolean?,
    val isSkipped: Boolean
)
