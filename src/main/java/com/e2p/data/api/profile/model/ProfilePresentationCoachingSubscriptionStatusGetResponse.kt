/*
 * Holds the decoded coaching subscription status for a profile: plan, coach details, appointments,
 * unused session groups, and flags for cancelling, buying extra sessions and inbox message
 * deletion.
 */
package com.e2p.data.api.profile.model

import kotlinx.serialization.Serializable

/**
 * No property has a default, so kotlinx.serialization requires each key when decoding; nullable
 * properties accept null but still need their key under default Json settings.
 */
@Serializable
data class ProfilePresentationCoachingSubscriptionStatusGetResponse(
    val coachingState: Int,
    val name: String?,
    val phoneNumber: String?,
    val planType: Int,
    val planSessionsPerMonth: Int?,
    val renewalDate: String?,
    val appointments: List<ProfilePresentationCoachingAppointment>,
    val coachName: String?,
    val coachBio: String?,
    val coachPhotoUri: String?,
    val totalUnusedSessions: Int,
    val unusedSessions: List<ProfilePresentationCoachingSessionGroup>,
    val cancelDate: String?,
    val canCancel: Boolean,
    val canPurchaseAdditionalSessions: Boolean,
    val hasDeletedCoachingInboxMessage: Boolean,
)
