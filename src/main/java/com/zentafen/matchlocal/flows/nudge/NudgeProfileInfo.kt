/*
 * Holds one profile's id, handle, optional photo URL and super-like flag, and moves them through a
 * Parcel by writing and reading the four fields in one fixed order.
 */
package com.zentafen.matchlocal.flows.nudge

import android.os.Parcel
import android.os.Parcelable

/**
 * [superLikeReceived] True if the profile sent you a super like and not a regular like.
 */
data class NudgeProfileInfo(val userID: String, val handle: String, val photoUrl: String?, val superLikeReceived: Boolean) : Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them; the two !! throw if the id or handle
     * comes back null, while photoUrl may stay null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readByte() == 1.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userID)
        parcel.writeString(handle)
        parcel.writeString(photoUrl)
        // The flag travels as one byte, 1 for true and 0 for false, matching the == 1 check on
        // read.
        parcel.writeByte(if (superLikeReceived) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NudgeProfileInfo> {
        override fun createFromParcel(parcel: Parcel): NudgeProfileInfo {
            return NudgeProfileInfo(parcel)
        }

        override fun newArray(size: Int): Array<NudgeProfileInfo?> {
            return arrayOfNulls(size)
        }
    }
}
