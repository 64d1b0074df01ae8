/*
 * Coaching is enabled only when both the price and the phone-number entitlement checks report
 * enabled.
 */
package com.zentafen.matchlocal.flows.coaching

import com.zentafen.matchlocal.entitlements.EntitlementChecker

data class CoachingFeature(
    val priceFeature: EntitlementChecker,
    val phoneNumberFeature: EntitlementChecker
) {

    val enabled = priceFeature.isEnabled() && phoneNumberFeature.isEnabled()
}
