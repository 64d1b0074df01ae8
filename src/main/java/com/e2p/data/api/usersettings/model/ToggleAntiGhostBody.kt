/*
 * Serializable body holding one Boolean flag that turns anti-ghosting on or off.
 */
package com.e2p.data.api.usersettings.model

import kotlinx.serialization.Serializable

@Serializable
data class ToggleAntiGhostBody(
    val isEnabled: Boolean
)
