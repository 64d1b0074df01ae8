/*
 * Serializable pairing of a nullable user id with an integer rank.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable

data class ProfilePresentationUserRanksGetResponseItem (
    val userId: String?,
    val rank: Int

) {

    companion object {

    }

}
