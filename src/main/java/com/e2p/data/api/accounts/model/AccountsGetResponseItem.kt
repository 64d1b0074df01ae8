/*
 * Serializable account record in which every text field may be null, while age is a required
 * non-null number.
 */
package com.e2p.data.api.accounts.model

import kotlinx.serialization.Serializable

@Serializable
data class AccountsGetResponseItem(
    val userId: String?,
    val firstName: String?,
    val maskedEmail: String?,
    val age: Int,
    val signupDate: String?,
)
