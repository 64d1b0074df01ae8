package com.zentafen.matchlocal.flows.newonboarding.profilecapture

/** A region found by zip code, shown in the search list by its name. */
data class ZipRegion(
    val name: String,
    val zipCode: String,
    val isSelected: Boolean,
    val zipPrefix: String,
    val lat: String,
    val lng: String,
    val geohash: String
) {
    val regionId: String get() = zipCode

    override fun toString() = name
}
