/*
 * Carries a recommended member between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must keep the same field order, and the CREATOR companion is what Android
 * calls to rebuild the object.
 */
package com.zentafen.matchlocal.flows.newdiscover.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A recommended member: who it is, the search's tracking id, its place in the list, the
 * recommendation's type code and its "what if" line.
 */
class RecommendedProfile @JvmOverloads constructor(
    val userId: String,
    val trackingId: String,
    val position: Int,
    val whatIf: String?,
    val handle: String?,
    val type: Int = RecommendationType.Unknown.value,
    val isOnline: Boolean = false
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one without the other
     * shifts every later field. isOnline is true only for byte 1.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!, parcel.readInt(),
            parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readByte() == 1.toByte())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(trackingId)
        parcel.writeInt(position)
        parcel.writeString(whatIf)
        parcel.writeString(handle)
        parcel.writeInt(type)
        // Written as 1 or 0 because the constructor checks for 1.
        parcel.writeByte(if (isOnline) 1 else 0)
    }

    override fun describeContents() = 0

    /**
     * Named CREATOR so the Parcelable machinery can find it on the class.
     */
    companion object CREATOR : Parcelable.Creator<RecommendedProfile> {
        override fun createFromParcel(parcel: Parcel) = RecommendedProfile(parcel)
        override fun newArray(size: Int): Array<RecommendedProfile?> = arrayOfNulls(size)
    }
}
