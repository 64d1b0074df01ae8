/*
 * Serializable user settings response of Boolean opt-in, visibility and location flags, plus two
 * integers (profile visibility and time-zone offset in minutes) that may be null.
 */
package com.e2p.data.api.usersettings.model

import kotlinx.serialization.Serializable

@Serializable
data class UserSettingsGetResponse(
    val optinForSpotlight: Boolean,
    val optinForPartnerCrossSell: Boolean,
    val enableImVisibility: Boolean,
    val discloseLocation: Boolean,
    val optInForFlyBy: Boolean,
    val profileVisibility: Int?,
    val timeZoneOffsetMinutes: Int?,
    val antiGhostingEnabled: Boolean
)
