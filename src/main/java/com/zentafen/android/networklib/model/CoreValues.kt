package com.zentafen.android.networklib.model

/** The values on offer and the ids of those the member chose. */
data class CoreValues(
    val values: List<CoreValue> = emptyList(),
    val chosen: List<String> = emptyList()
) {
    data class CoreValue(val id: String, val text: String)

    data class Chosen(val chosen: List<String>)
}
