/*
 * Per-user phone badge status entry for kotlinx.serialization; userId may be null.
 */
package com.e2p.data.api.profile.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfilePresentationPhoneVerificationsStatusGetResponseItem(
    val userId: String?,
    val badgeVerificationStatus: Int,
    val isPhoneBadgeVerified: Boolean,
)
