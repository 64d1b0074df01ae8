/*
 * Holds a coaching subscription status reply decoded by kotlinx.serialization, with integer codes
 * for coaching state and plan, optional coach, appointment and unused-session data, and flags for
 * cancelling, buying more sessions and inbox deletion.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

/**
 * No property has a default, so under default Json settings every key must be present, and
 * nullable ones accept explicit null.
 */
@Serializable
data class ProfilePresentationCoachingSubscriptionStatusGetResponse(
    val coachingState: Int,
    val name: String?,
    val phoneNumber: String?,
    val planType: Int,
    val planSessionsPerMonth: Int?,
    val renewalDate: String?,
    val appointments: List<ProfilePresentationCoachingAppointment>?,
    val coachName: String?,
    val coachBio: String?,
    val coachPhotoUri: String?,
    val totalUnusedSessions: Int,
    val unusedSessions: List<ProfilePresentationCoachingSessionGroup>?,
    val cancelDate: String?,
    val canCancel: Boolean,
    val canPurchaseAdditionalSessions: Boolean,
    val hasDeletedCoachingInboxMessage: Boolean,
)
