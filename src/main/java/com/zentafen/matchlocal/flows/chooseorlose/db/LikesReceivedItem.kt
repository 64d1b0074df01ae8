/*
 * A received like, stored as a Room row keyed by userId and passed between components as a
 * Parcelable. Only removed, viewType and isMutual are mutable, and ChooseOrLoseRepository changes
 * them before saving. The Parcel constructor reads values in exactly the order writeToParcel
 * writes them. A new field must be added at the same position in both places, or every later value
 * is read into the wrong field.
 */
package com.zentafen.matchlocal.flows.chooseorlose.db

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * userId is the primary key, so an insert with REPLACE overwrites the earlier row for that user.
 */
@Entity(tableName ="likes_received")
data class LikesReceivedItem(
    @PrimaryKey
    val userId: String,
    var removed: Boolean = false,
    var viewType: Int,
    val age: Int = 0,
    val gender: Int = 0,
    val handle: String = "",
    var isMutual: Boolean = false,
    val isNewConnection: Boolean = false,
    val isOnline: Boolean = false,
    val isUserProfileVisible: Boolean = false,
    val lastActiveDate: String = "",
    val location: String = "",
    val messageReceived: Boolean = false,
    val messageSent: Boolean = false,
    val onlineStatus: Int = 0,
    val primaryPhotoUri: String? = "",
    val userLikeSent: Boolean = false,
    val superLikeReceived: Boolean = false
) : Parcelable {
    /**
     * Booleans come back from single bytes, and any nonzero byte reads as true. The !! reads
     * require the written strings to be non-null. primaryPhotoUri is the only string that may be
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeByte(if (removed) 1 else 0)
        parcel.writeInt(viewType)
        parcel.writeInt(age)
        parcel.writeInt(gender)
        parcel.writeString(handle)
        parcel.writeByte(if (isMutual) 1 else 0)
        parcel.writeByte(if (isNewConnection) 1 else 0)
        parcel.writeByte(if (isOnline) 1 else 0)
        parcel.writeByte(if (isUserProfileVisible) 1 else 0)
        parcel.writeString(lastActiveDate)
        parcel.writeString(location)
        parcel.writeByte( if (messageReceived) 1 else 0)
        parcel.writeByte( if (messageSent) 1 else 0)
        parcel.writeInt(onlineStatus)
        // primaryPhotoUri is the only nullable string written. The matching readString returns the
        // null.
        parcel.writeString(primaryPhotoUri)
        parcel.writeByte(if (userLikeSent) 1 else 0)
        parcel.writeByte(if (superLikeReceived) 1 else 0)
    }

    override fun describeContents(): Int {
        // 0 means the parcel holds no file descriptors.
        return 0
    }

    /**
     * A companion object named CREATOR is exposed as the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<LikesReceivedItem> {
        override fun createFromParcel(parcel: Parcel): LikesReceivedItem {
            return LikesReceivedItem(parcel)
        }

        override fun newArray(size: Int): Array<LikesReceivedItem?> {
            return arrayOfNulls(size)
        }
    }
}
