/*
 * Serializable delete-eligibility status; both fields default to null when absent from the input.
 */
package com.e2p.data.api.accounts.model

import kotlinx.serialization.Serializable

@Serializable
data class AccountsDeleteEligibilityStatusResponse(
    val isEligible: Boolean? = null,
    val ineligibilityReasons: List<Int>? = null,
)
