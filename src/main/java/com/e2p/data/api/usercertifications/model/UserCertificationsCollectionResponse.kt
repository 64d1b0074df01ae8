/*
 * Serializable page of user certification items with a total count, age-verification flag, and
 * nullable result limit and age status.
 */
package com.e2p.data.api.usercertifications.model

import kotlinx.serialization.Serializable

@Serializable
data class UserCertificationsCollectionResponse(

	val maxResults: Int?,

	val totalItems: Int,

	val isAgeVerified: Boolean,

	val items: List<UserCertificationsGetResponseItem>,

	val ageCertificationStatus: Int?,
)
