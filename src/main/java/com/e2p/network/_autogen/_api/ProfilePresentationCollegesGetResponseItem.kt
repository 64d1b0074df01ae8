package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

/** Item da resposta do GET de colleges do ProfilePresentation */
@Serializable
data class ProfilePresentationCollegesGetResponseItem(
    val id: Int,
    val name: String?,
    val cityCode: Int?,
    val stateCode: Byte?,
    val countryCode: Byte?,
)
