/*
 * Pairs a nullable userId with a required isTemporary flag, serializable through
 * kotlinx.serialization.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
data class SearchBlocksPostRequest (

    val userId: String?,
    val isTemporary: Boolean,
)
