/*
 * Serializable record for one certification entry; every field except isVisible is nullable, and
 * upload, reject and approve dates stay unparsed strings.
 */
package com.e2p.data.api.usercertifications.model

import kotlinx.serialization.Serializable

@Serializable
data class UserCertificationsGetResponseItem(

    val certificateId: String?,

    val certificateType: Int?,

    val userId: String?,

    val isVisible: Boolean,

    val approvalStatus: Int?,

    val uploadDate: String?,

    val rejectDate: String?,

    val approveDate: String?,
)
