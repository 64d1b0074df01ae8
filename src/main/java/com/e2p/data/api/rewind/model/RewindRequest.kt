/*
 * Serializable request model in which trackingId and featureOrigin may be null, but userId may
 * not.
 */
package com.e2p.data.api.rewind.model

import kotlinx.serialization.Serializable

@Serializable
data class RewindRequest(val userId: String, val trackingId: String?, val featureOrigin: Int?)
