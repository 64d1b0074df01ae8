/*
 * Carries the summary of a profile that was liked or disliked, as a Parcelable so it can travel in
 * a Bundle or Intent.
 */
package com.zentafen.matchlocal.flows.newdiscover.profile

import android.os.Parcel
import android.os.Parcelable

data class DiscoverProfileInfo(
    val userID: String,
    val trackingID: String,
    val likesYou: Boolean,
    val canSendMessage: Boolean,
    val handle: String,
    val photoUrl: String?,
    val superLikeReceived: Boolean
): Parcelable{
    /**
     * Reads the fields in exactly the order writeToParcel writes them; any byte other than 0 reads
     * as true, and the !! reads throw if a non-null string is missing.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readByte() != 0.toByte()) {
    }

    /**
     * Booleans are written as single bytes, 1 or 0; photoUrl is the only field that may be written
     * as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userID)
        parcel.writeString(trackingID)
        parcel.writeByte(if (likesYou) 1 else 0)
        parcel.writeByte(if (canSendMessage) 1 else 0)
        parcel.writeString(handle)
        parcel.writeString(photoUrl)
        parcel.writeByte(if (superLikeReceived) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiscoverProfileInfo> {
        override fun createFromParcel(parcel: Parcel): DiscoverProfileInfo {
            return DiscoverProfileInfo(parcel)
        }

        override fun newArray(size: Int): Array<DiscoverProfileInfo?> {
            return arrayOfNulls(size)
        }
    }
}
