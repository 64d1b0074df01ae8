/*
 * Serializable holder of four cancellation-flow flags; none has a default, so decoding needs every
 * field present.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionSettingsCancellationFlow(
    val inAppWithPassword: Boolean,
    val inAppWithoutPassword: Boolean,
    val contactForm: Boolean,
    val firstLevelContactForm: Boolean
)
