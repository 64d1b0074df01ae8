/*
 * Serializable hometown item whose only field, a display name, may be null.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
public data class DynamicProfilePresentationHometownResponseItem(
    val displayName: String?
)
