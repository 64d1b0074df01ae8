package com.e2p.data.api.contactblocks

import kotlinx.serialization.Serializable

/**
 * Model for a contact blocks post request.
 *
 * @property userId The identifier of the user to be blocked.
 */
@Serializable
data class ContactBlocksPostRequest (
    val userId: String
)
