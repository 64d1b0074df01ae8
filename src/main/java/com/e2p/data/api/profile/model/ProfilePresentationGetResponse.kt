/*
 * Models one combined profile-presentation response as an immutable value that
 * kotlinx.serialization decodes in a single pass. Location strings, block flags and status codes
 * sit beside nested response objects. Some of those types come from the generated network API
 * package, and the unimported ones resolve from this same package.
 */
package com.e2p.data.api.profile.model

import kotlinx.serialization.Serializable
import com.e2p.network._autogen._api.ProfilePresentationCoachingSubscriptionStatusGetResponse
import com.e2p.network._autogen._api.ProfilePresentationCollegesGetResponseItem
import com.e2p.network._autogen._api.ProfilePresentationInteractionsGetResponseItem
import com.e2p.network._autogen._api.ProfilePresentationInteractionsSummaryGetResponseItem
import com.e2p.network._autogen._api.ProfilePresentationUserCertificationsGetResponseItem
import com.e2p.network._autogen._api.ProfilePresentationUserPhotosGetResponse
import com.e2p.network._autogen._api.ProfilePresentationUserRanksGetResponseItem
import com.e2p.network._autogen._api.ProfilePresentationUserSchoolsGetResponseItem
import com.e2p.network._autogen._api.ProfilePresentationUserSimilaritiesGetResponse
import com.e2p.network._autogen._api.ProfilePresentationUserSummaryLookupGetResponseItem
import com.e2p.network._autogen._api.ProfilePresentationUserVerificationsGetResponse
import com.e2p.network._autogen._api.ProfilePresentationUsersFullProfileGetResponse

/**
 * No property has a default, so under default Json settings every key must appear in the input. A
 * nullable type such as searchBlocked only permits an explicit null, so the Boolean? flags carry
 * three states that callers must not collapse into false. Collection sections are non-null lists:
 * an empty section must be sent as an empty list, because a null list fails decoding. The data
 * class's generated equals compares every property using that property's own equals.
 */
@Serializable
data class ProfilePresentationGetResponse(
    val selfLocation: String?,
    val seekLocation: String?,
    val hometownLocation: String?,
    val userSummary: ProfilePresentationUserSummaryLookupGetResponseItem,
    val userRank: ProfilePresentationUserRanksGetResponseItem,
    val interactionSummary: List<ProfilePresentationInteractionsSummaryGetResponseItem>,
    val matchMe: ProfilePresentationMatchMesGetResponse,
    val matchPhone: ProfilePresentationPhoneVerificationsGetResponse?,
    val fullProfile: ProfilePresentationUsersFullProfileGetResponse,
    val colleges: List<ProfilePresentationCollegesGetResponseItem>,
    val schools: List<ProfilePresentationUserSchoolsGetResponseItem>,
    val similarities: ProfilePresentationUserSimilaritiesGetResponse,
    val verifications: List<ProfilePresentationUserVerificationsGetResponse>,
    val photos: List<ProfilePresentationUserPhotosGetResponse>,
    val interactions: List<ProfilePresentationInteractionsGetResponseItem>,
    val certifications: List<ProfilePresentationUserCertificationsGetResponseItem>,
    val searchBlocked: Boolean?,
    val contactBlocked: Boolean?,
    val connectionsHistoryStatus: ProfilePresentationConnectionsHistoryStatus,
    val privateModeStatus: Int?,
    val matchTalkStatus: Int?,
    val matchTalkBlindPhoneNumber: String?,
    val superLikePurchaseStatus: ProfilePresentationSuperLikePurchaseStatus,
    val subscriptionStatus: ProfilePresentationSubscriptionsStatusGetResponseItem,
    val coachingSubscriptionStatus: ProfilePresentationCoachingSubscriptionStatusGetResponse,
    val phoneVerificationsStatus: ProfilePresentationPhoneVerificationsStatusGetResponseItem
)
