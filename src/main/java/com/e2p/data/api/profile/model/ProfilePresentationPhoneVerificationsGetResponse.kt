/*
 * Phone verification result for kotlinx.serialization; both phone strings may be null, statuses
 * arrive as integers.
 */
package com.e2p.data.api.profile.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfilePresentationPhoneVerificationsGetResponse(
    val phoneNumber: String?,
    val maskedPhoneNumber: String?,
    val verificationStatus: Int,
    val badgeVerificationStatus: Int,
    val isRegistrationRequired: Boolean,
)
