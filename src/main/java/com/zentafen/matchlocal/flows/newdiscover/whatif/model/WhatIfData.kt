package com.zentafen.matchlocal.flows.newdiscover.whatif.model

import android.os.Parcel
import android.os.Parcelable
import com.zentafen.android.networklib.model.data.whatif.WhatIfResults
import com.zentafen.matchlocal.flows.newdiscover.model.SearchResultItem

/**
 * One "what if" set (GET /api/search/whatif): its search type as id and tracking name, the title and
 * subtitle a card shows, how many singles it holds with the photos of the first ones (the card's
 * circles), and the singles themselves.
 */
class WhatIfData(
    val id: Int,
    val title: String,
    val subtitle: String,
    val trackingName: String,
    val filterCountApplied: Int,
    val filtersApplied: List<String>,
    val profiles: List<SearchResultItem>
) : Parcelable {

    val whatIfs: List<SearchResultItem> get() = profiles

    constructor(results: WhatIfResults) : this(results.searchType, results.searchTypeDescription ?: "",
            results.searchTypeSummary ?: "", results.searchType.toString(), results.totalItems, results.thumbnails,
            results.items.map { SearchResultItem(it.userId, results.searchType, results.callId ?: it.trackingId, it.isTopSpot) })

    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
            parcel.readInt(), parcel.createStringArrayList()!!, parcel.createTypedArrayList(SearchResultItem)!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(trackingName)
        parcel.writeInt(filterCountApplied)
        parcel.writeStringList(filtersApplied)
        parcel.writeTypedList(profiles)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<WhatIfData> {
        override fun createFromParcel(parcel: Parcel) = WhatIfData(parcel)
        override fun newArray(size: Int): Array<WhatIfData?> = arrayOfNulls(size)
    }
}
