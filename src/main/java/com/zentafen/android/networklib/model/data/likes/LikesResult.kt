/*
 * Carries one page of likes items together with its paging figures and total counts.
 */
package com.zentafen.android.networklib.model.data.likes

data class LikesResult(
    val items: List<LikesItem>,
    val maxResults: Int,
    val pageIndex: Int,
    val pageSize: Int,
    val totalItems: Int,
    val totalNonPreferredItems: Int,
    val totalPreferredItems: Int
)
