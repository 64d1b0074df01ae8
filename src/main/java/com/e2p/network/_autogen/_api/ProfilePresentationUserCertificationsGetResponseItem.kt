/*
 * Models one certification entry as a serializable data class, keeping its type and approval
 * status as raw integers and its dates as unparsed strings.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

/**
 * With default Json settings, every property here has no default value, so each key must be
 * present when decoding, though nullable ones may be null.
 */
@Serializable
data class ProfilePresentationUserCertificationsGetResponseItem(
    val certificateId: String,
    val certificateType: Int,
    val userId: String?,
    val isVisible: Boolean,
    val approvalStatus: Int,
    val uploadDate: String?,
    val rejectDate: String?,
    val approveDate: String?,
)
