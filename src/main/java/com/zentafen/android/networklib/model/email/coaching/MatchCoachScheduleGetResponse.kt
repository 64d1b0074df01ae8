/*
 * Holds whether coaches are available, a message for when they are not, and a phone number.
 */
package com.zentafen.android.networklib.model.email.coaching

import com.google.gson.annotations.SerializedName

data class MatchCoachScheduleGetResponse(
  @SerializedName("coachesAvailable") var coachesAvailable: Boolean = false,
  @SerializedName("unavailableMessage") var unavailableMessage: String? = null,
  @SerializedName("phoneNumber") var phoneNumber: String? = null)
