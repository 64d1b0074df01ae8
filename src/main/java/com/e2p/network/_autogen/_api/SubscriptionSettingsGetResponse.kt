/*
 * Serializable response pairing an optional cancellation-flow object with a required autoRenew
 * flag.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionSettingsGetResponse(
    val cancellationsFlow: SubscriptionSettingsCancellationFlow?,
    val autoRenew: Boolean
)
