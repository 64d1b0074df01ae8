/*
 * Serializable request with phone number, country code, an integer type and a nested current phone
 * number, all nullable.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
data class PhoneVerificationsPostRequest(val phoneNumber: String?, val countryCode: String?, val type: Int?, val currentPhoneNumber: PhoneVerificationsCurrPhoneNumber?)
