/*
 * Serializable pairing of an enabled flag with an optional digest frequency, which defaults to
 * null when omitted.
 */
package com.e2p.data.api.usernotificationsettings

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class UserNotificationSettingsPutRequest(
  val isEnabled: Boolean,
  val digestFrequency: Int? = null
)
