package com.zentafen.matchlocal.flows.newdiscover.moreoptions

import java.io.Serializable

/**
 * The profile a more-options sheet acts on: its user id and the second id its actions pass on
 * (what the report and remove-from-search requests take beside the user id).
 */
data class ProfileInfo(val userId: String, val encryptedId: String) : Serializable
