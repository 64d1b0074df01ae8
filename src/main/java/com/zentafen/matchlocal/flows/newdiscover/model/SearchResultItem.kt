/*
 * A search result passed between Android components as a Parcelable. The Parcel constructor reads
 * the four fields in the same order writeToParcel writes them.
 */
package com.zentafen.matchlocal.flows.newdiscover.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One member a search (of type searchType, call searchId) showed; isFeatured for a Top Spot member.
 */
class SearchResultItem(
    val userId: String,
    val searchType: Int,
    val searchId: String,
    val isFeatured: Boolean
) : Parcelable {

    /**
     * The order here must match writeToParcel. Any nonzero byte counts as featured, so
     * writeToParcel's 1 reads back as true.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readInt(), parcel.readString()!!, parcel.readByte() != 0.toByte())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeInt(searchType)
        parcel.writeString(searchId)
        parcel.writeByte(if (isFeatured) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SearchResultItem> {
        override fun createFromParcel(parcel: Parcel) = SearchResultItem(parcel)
        override fun newArray(size: Int): Array<SearchResultItem?> = arrayOfNulls(size)
    }
}
