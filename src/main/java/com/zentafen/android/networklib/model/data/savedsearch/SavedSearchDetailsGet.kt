/*
 * Plain data for one saved search: filter flags, integer codes, the lAge/uAge and lHeight/uHeight
 * pairs, radius, keyword and a nested Location, plus the search's id, name and type.
 */
package com.zentafen.android.networklib.model.data.savedsearch

public data class SavedSearchDetailsGet(
    val onlineOnly: Boolean,
    val photoOnly: Boolean,
    val gender: Int,
    val genderSeek: Int,
    val withinRadius: Int,
    val distanceUnit: Int,
    val lAge: Int,
    val uAge: Int,
    val heightUnit: Int,
    val lHeight: Int,
    val uHeight: Int,
    val answerIds: List<Int>,
    val keyword: String,
    val location: Location,
    val savedSearchId: Int,
    val savedSearchName: String,
    val savedSearchType: Int,
    val searchOn: Boolean
)
