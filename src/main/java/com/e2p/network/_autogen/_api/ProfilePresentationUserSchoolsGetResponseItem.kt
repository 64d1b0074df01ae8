/*
 * Holds one school entry for a user, serializable with kotlinx.serialization.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

/**
 * userId and schoolName may be null; the other three fields may not.
 */
@Serializable
data class ProfilePresentationUserSchoolsGetResponseItem(val id: Long, val userId: String?, val schoolId: Int, val schoolName: String?, val educationLevel: Int)
