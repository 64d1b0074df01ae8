/*
 * Serializable record of one account's user id, name, masked email, age, signup date and banner
 * id.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

/**
 * Only userId, firstName and maskedEmail accept null; age, signupDate and bannerId must hold
 * values.
 */
@Serializable
data class AccountsGetResponseItem(
  val userId: String?,
  val firstName: String?,
  val maskedEmail: String?,
  val age: Int,
  val signupDate: String,
  val bannerId: Int,
)
