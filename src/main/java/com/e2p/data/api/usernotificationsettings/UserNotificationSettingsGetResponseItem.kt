/*
 * Holds one notification setting decoded from JSON by kotlinx.serialization; isEnabled is the only
 * field that cannot be null.
 */
package com.e2p.data.api.usernotificationsettings

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class UserNotificationSettingsGetResponseItem(
  val notificationSettingType: Int?,
  val name: String?,
  val description: String?,
  val communicationType: Int?,
  val deliveryType: Int?,
  val isEnabled: Boolean,
  val digestFrequency: Int?,
)
