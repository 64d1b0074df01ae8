/*
 * One page of user summaries, extending BaseResponse. Gson fills items and nextSinceDate for
 * callers, while the paging counts are private and set only by reflection.
 */
package com.zentafen.android.networklib.model.response

import com.google.gson.annotations.SerializedName
import com.zentafen.android.networklib.model.UserSummary

class PagedUserResponse : BaseResponse() {

    @SerializedName("items") var items: List<UserSummary>? = null
    @SerializedName("maxResults") private var maxResults: Int? = 0
    @SerializedName("pageIndex") private var pageIndex: Int? = 0
    @SerializedName("pageSize") private var pageSize: Int? = 0
    @SerializedName("totalItems") private var totalItems: Int? = 0
    @SerializedName("nextSinceDate") var nextSinceDate: String? = null
}
