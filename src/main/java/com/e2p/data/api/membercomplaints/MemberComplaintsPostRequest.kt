/*
 * Serializable payload pairing a user id and reason id with complaint text; every field is
 * non-null.
 */
package com.e2p.data.api.membercomplaints

import kotlinx.serialization.Serializable

@Serializable
data class MemberComplaintsPostRequest(
    val userId: String,
    val reasonId: Int,
    val complaintText: String
)
