/*
 * Serializable record of one certificate entry: the ids and the three dates are nullable strings
 * kept unparsed, the type and approval status are raw integer codes, and visibility must be a
 * non-null boolean.
 */
package com.e2p.data.api.profile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProfilePresentationUserCertificationsGetResponseItem(
    @SerialName("certificateId")
    val certificateId: String?,
    @SerialName("certificateType")
    val certificateType: Int,
    @SerialName("userId")
    val userId: String?,
    @SerialName("isVisible")
    val isVisible: Boolean,
    @SerialName("approvalStatus")
    val approvalStatus: Int,
    @SerialName("uploadDate")
    val uploadDate: String?,
    @SerialName("rejectDate")
    val rejectDate: String?,
    @SerialName("approveDate")
    val approveDate: String?
)
