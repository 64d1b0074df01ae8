package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

/** @suppress */
@Serializable
data class ContactBlocksPostRequest(val userId: String?)
