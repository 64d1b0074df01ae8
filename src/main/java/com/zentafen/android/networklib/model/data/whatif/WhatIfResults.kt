/*
 * Groups what-if entries with their numeric search type, optional description, summary and call
 * id, a stored total count and thumbnail strings.
 */
package com.zentafen.android.networklib.model.data.whatif

data class WhatIfResults(
    val items: List<WhatIfItem>,
    val searchType: Int,
    val searchTypeDescription: String?,
    val searchTypeSummary: String?,
    val totalItems: Int,
    val thumbnails: List<String>,
    val callId: String?)
