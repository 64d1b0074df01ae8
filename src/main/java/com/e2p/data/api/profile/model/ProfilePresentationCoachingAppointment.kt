/*
 * Serializable appointment date and coach name, both nullable; the date is kept as an unparsed
 * string.
 */
package com.e2p.data.api.profile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProfilePresentationCoachingAppointment(
    @SerialName("appointmentDate")
    val appointmentDate: String?,
    @SerialName("appointmentCoachName")
    val appointmentCoachName: String?
)
